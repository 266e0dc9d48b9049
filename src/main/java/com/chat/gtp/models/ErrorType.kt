/*
 * Kinds of failure, stored in MError.errorType to tell API, network and decoding errors apart.
 */
package com.chat.gtp.models

enum class ErrorType {
    REST_API_ERROR, NETWORK_ERROR, DECODING_ERROR
}
