/*
 * OkHttp application interceptor that adds a bearer token from CryptoTokenHelper to each outgoing
 * request and returns the server's response as is, whatever its status.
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

class BasicAuthInterceptor(
    private val appSettingDataSource: IAppSettingsDataSource
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()

        val authToken = CryptoTokenHelper.getAuthToken()

        // A header is added only for a non-null, non-empty token; otherwise the request goes out
        // unchanged.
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
        // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
        // empties that task first, so Back cannot return to the screens behind login.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        ChatGPTApp.appContext.startActivity(intent)
    }

    /**
     * Reads the "message" field of the JSON body. A null body, non-JSON text or a missing field
     * each give "Unauthorized". Calling string() consumes the body it is given.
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
