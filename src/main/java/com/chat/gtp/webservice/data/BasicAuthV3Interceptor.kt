/*
 * Authenticates each request with the signed-in user's access token. On a 401 reply it shows the
 * server's error message as a toast on the main thread and still returns the response to the
 * caller. Other failing statuses pass through with no side effect.
 */
package com.chat.gtp.webservice.data

import android.content.Intent
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.ui.login.LoginActivity
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject

class BasicAuthV3Interceptor(
    private val appSettingDataSource: IAppSettingsDataSource
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val builder = original.newBuilder()

        // A null userDataObject or a null token leaves the request without an Authorization
        // header.
        val authToken = appSettingDataSource.userDataObject?.accessToken

        if(authToken.isNullOrEmpty().not()) {
            builder.addHeader("Authorization", "Bearer $authToken")
        }

        val response = chain.proceed(builder.build())

        if (!response.isSuccessful) {
            when (response.code) {

                401 -> /* Unauthorized */ {
                    // peekBody copies the body without consuming it, so the caller can still read
                    // the 401 body. A null body passes null here and yields "Unauthorized".
                    val errorMessage = getErrorMessageFor401(response.body?.let { response.peekBody(Long.MAX_VALUE) })
                    // intercept runs on an OkHttp thread, so the Toast is posted to the main
                    // thread's executor.
                    ContextCompat.getMainExecutor(ChatGPTApp.appContext).execute {
                        Toast.makeText(
                            ChatGPTApp.appContext,
                            errorMessage,
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

            }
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
     * Falls back to "Unauthorized" when the body is null, is not JSON, or has no "message" key.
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
