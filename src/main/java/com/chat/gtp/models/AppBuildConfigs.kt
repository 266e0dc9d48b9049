/*
 * Holds build and environment values, and also inherits BaseModel's response fields.
 */
package com.chat.gtp.models

class AppBuildConfigs : BaseModel() {
  var versionCode = 0
  var appVersion = ""

  var buildNumber = ""
  var appEnvironment = ""

  /**
   * Starts as true and stays true until a caller sets it otherwise.
   */
  var isDebug = true
}
