package com.chat.gtp.webservice.data

import android.os.Handler
import android.os.Looper
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer
import java.nio.charset.Charset

/**
 * A network interceptor that drains the response body, handing each read to StreamResponse as
 * UTF-8 text, in order.
 */
class ChunksInterceptor : Interceptor {

    private val Utf8Charset = Charset.forName("UTF-8")

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val response: Response = chain.proceed(request)

        val source = response.body!!.source()
        val buffer = Buffer()

        // Publish each chunk of the body as soon as it arrives
        while (!source.exhausted()) {
            // Reads whatever bytes are available; readString then takes every complete character,
            // leaving only a split trailing character for the next read.
            source.read(buffer, Long.MAX_VALUE)
            val count = completeUtf8Length(buffer)
            if (count == 0L) continue
            // Each chunk is set on the main thread in turn: postValue would keep only the latest of
            // chunks read before the main thread runs, and their text would be lost.
            val chunk = buffer.readString(count, Utf8Charset)
            Handler(Looper.getMainLooper()).post { StreamResponse.value = chunk }
        }

        // The rebuilt response keeps the original body, which is already read to the end.
        val newResponse = response.newBuilder()
            .build()

        return newResponse
    }

    private fun completeUtf8Length(buffer: Buffer): Long {
        val size = buffer.size
        var i = size - 1
        var back = 0
        while (i >= 0 && back < 3 && (buffer[i].toInt() and 0xC0) == 0x80) { i--; back++ }
        if (i < 0) return size
        val lead = buffer[i].toInt() and 0xFF
        val need = when { lead >= 0xF0 -> 4; lead >= 0xE0 -> 3; lead >= 0xC0 -> 2; else -> 1 }
        return if (size - i < need) i else size
    }

}
