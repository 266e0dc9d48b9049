/*
 * Adds the ElevenLabCryptoTokenHelper token to each request and returns the response unchanged.
 */
package com.chat.gtp.webservice.data

import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.util.ElevenLabCryptoTokenHelper
import okhttp3.Interceptor
import okhttp3.Response

class ElevenLabAuthInterceptor(
    private val appSettingDataSource: IAppSettingsDataSource
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()
        val authToken = ElevenLabCryptoTokenHelper.getAuthToken()


        if (authToken.isNullOrEmpty().not()) {
            // This client sends the key in a "root-api-key" header, not a bearer Authorization
            // header; with no token, the header is left out.
            builder.addHeader("root-api-key", authToken.toString())
        }

        val response = chain.proceed(builder.build())

        if (!response.isSuccessful) {
            response.code
        }

        return response
    }

}
