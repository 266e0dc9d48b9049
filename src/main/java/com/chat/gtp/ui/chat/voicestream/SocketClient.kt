/*
 * Opens a streaming text-to-speech websocket, sends text into it, and passes each audio chunk from
 * the replies to a callback supplied by the caller. The init block adds the stored API token as a
 * header on a shared request builder. openVoiceStream then builds a SocketListener whose mediator
 * parses each message into ElevenIOTTSRes and forwards any non-empty audio. sendText serialises an
 * ElevenIOTTSReq and sends it through that listener, so openVoiceStream must run first; until then
 * listener is null and text is dropped.
 */
package com.chat.gtp.ui.chat.voicestream

import com.chat.gtp.Injection
import com.chat.gtp.ui.chat.model.ElevenIOTTSReq
import com.chat.gtp.ui.chat.model.ElevenIOTTSRes
import com.chat.gtp.webservice.data.RestService
import com.google.gson.Gson
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONException
import timber.log.Timber

class SocketClient {
    private val pref = Injection.provideAppSettingDataSource()
    private val requestBuilder = Request.Builder()
    private var listener: SocketListener? = null
    private val gson = Gson()

    /**
     * Reads time out after 3 seconds, and the logging interceptor is set to NONE, so it logs
     * nothing.
     */
    private var client: OkHttpClient? =
       OkHttpClient.Builder().addInterceptor(getLoggingInterceptor()).readTimeout(3, TimeUnit.SECONDS).build();

    init {
        val token = pref.getXiApiToken();
        // With an empty token, the request is opened with no key header.
        if (token.isNotEmpty()) {
            requestBuilder.addHeader("xi-api-key", token)
        }
    }


    fun openVoiceStream(voiceId: String = "YBYH8bQmqW94fLK69BT6", stream: (String) -> Unit) {
        // Each call replaces the listener, so later sendText calls go to the socket opened most
        // recently.
        listener = SocketListener(object : SocketListener.Mediator {
            override fun onConnected(webSocket: WebSocket?, response: Response?) {
                Timber.d("Connected :", response.toString())

            }

            override fun getMessage(msg: String?) {
                try {
                    val res = Gson().fromJson(msg, ElevenIOTTSRes::class.java)
                    // Replies whose audio is null or empty are only logged and never reach stream.
                    if(!res.audio.isNullOrEmpty()){
                        stream(res.audio!!)
                    }
                    Timber.d("Received :: "+res)
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onFailure(webSocket: WebSocket?, reason: String?) {
                Timber.d("Failure :", reason!!)

            }

            override fun closingOrClosed(isClosed: Boolean, webSocket: WebSocket?, reason: String?, code: Int) {
                Timber.d("ClosingOrClosed :",if(isClosed)"Closed" else "closing")
            }
        })
        // The shared builder keeps the header from init, while each call overwrites its URL.
        val request = requestBuilder.url(getUrlWithVoiceId(voiceId = voiceId))
            .build()
        client?.newWebSocket(request, listener!!)
    }

    fun sendText(text: String) {
        // Each chunk gets one trailing space, so "Hi" is sent as "Hi ".
        val x= "$text "
        val req = ElevenIOTTSReq(text = x)
        val request = gson.toJson(req);
        listener?.sendMsg(request)
    }

    private fun getUrlWithVoiceId(voiceId: String): String {
        // BACKEND_URL_SETTING, when set, points the socket at that server's elevenlabs/ paths, as
        // it does the ElevenLabs REST client.
        val base = System.getProperty(RestService.BACKEND_URL_SETTING)?.let { it.replaceFirst("http", "ws") + "elevenlabs/" }
            ?: "wss://api.elevenlabs.io/"
        // The path is appended straight after the base, so a configured backend value must end in
        // a slash; replaceFirst turns http into ws and https into wss.
        return "${base}v1/text-to-speech/$voiceId/stream-input?model_type=eleven_monolingual_v1"
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        val loggingInterceptor = HttpLoggingInterceptor()
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        return loggingInterceptor
    }
}
