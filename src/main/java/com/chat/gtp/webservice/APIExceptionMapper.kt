/*
 * Converts Retrofit HTTP errors, I/O errors and other throwables into AppException objects tagged
 * with a kind (REST_API, NETWORK or UNEXPECTED), so callers handle a single error type. HTTP
 * failures carry an MError built from the response status and raw error body. The methods keep no
 * shared state.
 */
package com.chat.gtp.webservice

import com.chat.gtp.base.IAPIExceptionMapper
import com.chat.gtp.models.AppException
import com.chat.gtp.models.MError
import com.google.gson.JsonObject
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

class APIExceptionMapper : IAPIExceptionMapper {
    override fun decodeHttpException(exception: HttpException): Throwable {
        val appException = AppException()
        appException.kind = AppException.Kind.REST_API
        // This placeholder stays in place if reading the error body below fails with an
        // IOException.
        appException.error = MError()
        appException.originalException = exception
        try {
            val response = exception.response()
            // string() consumes the body, so it can be read only once; the raw text is kept in
            // errorBody.
            val errorBody = response?.errorBody()!!.string()
            val code = response!!.code()
            val error = MError()
            // A 404 status, for example, is stored as the text "404" here and as the integer 404
            // in httpCode.
            error.code = code.toString()
            error.name = response.toString()
            error.message = response.message()
            error.errorBody = errorBody
            error.httpCode = code
            appException.error = error
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return appException
    }

    override fun decodeUnexpectedException(throwable: Throwable): Throwable {
        val appException = AppException()
        appException.kind = AppException.Kind.UNEXPECTED
        appException.originalException = throwable
        return appException
    }

    override fun decodeIOException(ioException: IOException): Throwable {
        val appException = AppException()
        // mark this error as a network error for the client
        appException.kind = AppException.Kind.NETWORK
        // For a timeout only the flag is set, and originalException stays unset.
        if (ioException is SocketTimeoutException) {
            // mark network timeout on the client side
            appException.isNetworkTimeout = true
        } else {
            appException.originalException = ioException
        }
        return appException
    }

    /**
     * Only the Code, Name and Message keys that are present are copied; errorBody always receives
     * the full JSON text.
     */
    private fun decodeErrorModel(jsonObject: JsonObject): MError {
        val model = MError()
        if (jsonObject.has("Code")) {
            model.code = jsonObject["Code"].asString
        }
        if (jsonObject.has("Name")) {
            model.name = jsonObject["Name"].asString
        }
        if (jsonObject.has("Message")) {
            model.message = jsonObject["Message"].asString
        }
        model.errorBody = jsonObject.toString()
        return model
    }
}
