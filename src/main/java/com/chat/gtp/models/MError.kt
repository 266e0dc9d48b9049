/*
 * Error record in which errorType stays null and httpCode stays 0 until a caller sets them.
 */
package com.chat.gtp.models

class MError {
  var errorType: ErrorType? = null
  var errorBody: String? = null
  var httpCode = 0
  var code: String = ""
  var name: String = ""
  var message: String = ""
}
