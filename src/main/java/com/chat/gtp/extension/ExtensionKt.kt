/*
 * View, upload and media helpers: toggling visibility, running an arrow animation, wrapping a File
 * as a multipart image part, building ExoPlayer progressive media sources from bytes, a base64
 * string or a URL, and converting flags between Boolean and Int. Both string-based media builders
 * read ChatGPTApp.appContext, so it must be set before they are called.
 */
package com.chat.gtp.extension

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.ByteArrayDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

fun ImageView.animateArrowRightToLeft(context: Context) {
    val animTranslate =
        AnimationUtils.loadAnimation(context, R.anim.arrow_translate) //here passing the arguments context and id of animation
    startAnimation(animTranslate)
}
fun View.visible(visibile: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
    visibility = if (visibile) View.VISIBLE else View.GONE
}

fun File.toMultipartBody(parameterName: String): MultipartBody.Part {
    val compressedImageFile = this
    val requestFile: RequestBody =
        compressedImageFile.asRequestBody("image/*".toMediaType())
    return MultipartBody.Part.createFormData(parameterName, compressedImageFile.name, requestFile)
}

fun ByteArray.createMediaSourceFromByteArray(): MediaSource {
    val dataSource = ByteArrayDataSource(this)

    // The factory returns the same ByteArrayDataSource on every call rather than a new one.
    val dataSourceFactory = DataSource.Factory { dataSource }

    // Uri.EMPTY is only a placeholder for the MediaItem; the bytes come from the captured data
    // source.
    return ProgressiveMediaSource.Factory(dataSourceFactory)
        .createMediaSource(MediaItem.fromUri(Uri.EMPTY))

}

fun String.createMediaSourceFromBase64String(): MediaSource {
    return ProgressiveMediaSource.Factory(
        DefaultDataSourceFactory(ChatGPTApp.appContext, Util.getUserAgent(
            ChatGPTApp.appContext, "MusicPlayer"
        )))
        .createMediaSource(MediaItem.fromUri(buildString {
            // Wraps the receiver in a data URI, e.g. "abc" becomes data:audio/mp3;base64,abc, so
            // the receiver must not already carry this prefix.
            append("data:audio/mp3;base64,")
            append(this@createMediaSourceFromBase64String)
        }))

}
fun String.createMediaSourceFromUrl(): MediaSource {
    return ProgressiveMediaSource.Factory(
        DefaultDataSourceFactory(ChatGPTApp.appContext, Util.getUserAgent(
            ChatGPTApp.appContext, "MusicPlayer"
        )))
        .createMediaSource(MediaItem.fromUri(this))

}


fun Context.isTablet(): Boolean {
    return resources.getBoolean(R.bool.is_tablet)
}

/**
 * Stores a flag as 1 or 0; toIntToBool treats only 1 as true, so 2 or -1 read back as false.
 */
fun Boolean.toBoolToInt() = if (this) 1 else 0
fun Int.toIntToBool() = toInt() == 1
