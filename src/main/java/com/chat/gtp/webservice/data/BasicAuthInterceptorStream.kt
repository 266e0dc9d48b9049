/*
 * Picks a bearer token for each request from the user's state in IAppSettingsDataSource, adds it
 * as the Authorization header and returns the response untouched. RestService installs it as an
 * application interceptor on the first streaming client, so the header is in place before
 * ChunksInterceptor runs.
 */
package com.chat.gtp.webservice.data

import android.content.Intent
import android.widget.Toast
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.ui.login.LoginActivity
import com.chat.gtp.util.CryptoTokenHelper
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

class BasicAuthInterceptorStream(
    private val appSettingDataSource: IAppSettingsDataSource
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()

        // Subscribed, logged-in users use their own access token
        val authToken = if (appSettingDataSource.isSubscribe && appSettingDataSource.isLogin) {
            // If userDataObject is null, the token is null and no header is sent; such users do
            // not fall back to CryptoTokenHelper.
            appSettingDataSource.userDataObject?.accessToken
        } else {
            // Covers every other case, e.g. isSubscribe true but isLogin false.
            CryptoTokenHelper.getAuthToken()
        }

        // With a null or empty token, the request proceeds without an Authorization header.
        if(authToken.isNullOrEmpty().not()) {
            builder.addHeader("Authorization", "Bearer $authToken")
        }

        val response = chain.proceed(builder.build())

        if (!response.isSuccessful) {
            response.code
        }

        return response
    }

    private fun navigateToLoginScreen(strMessage: String) {
        Toast.makeText(ChatGPTApp.appContext, strMessage, Toast.LENGTH_SHORT).show()

        val intent = Intent(ChatGPTApp.appContext, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        ChatGPTApp.appContext.startActivity(intent)
    }

    /**
     * Returns the body's JSON "message", or "Unauthorized" when the body is null, unparseable or
     * lacks that key; e.g. {"message":"Expired"} gives "Expired".
     */
    private fun getErrorMessageFor401(responseBody: ResponseBody?): String {
        var errMsg: String? = null
        if (responseBody != null) {
            errMsg = "Unauthorized"
            try {
                val jsonObject = JSONObject(responseBody.string())
                errMsg = jsonObject.getString("message")
            } catch (ignored: Exception) {

            }

        }

        return errMsg ?: "Unauthorized"
    }

}
