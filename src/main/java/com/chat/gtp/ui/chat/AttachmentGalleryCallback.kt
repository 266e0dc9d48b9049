/*
 * Handles the result of picking from the gallery: a picked item opens ImagePreviewActivity with
 * its URL, the "fromGallery" tag and the activity's text-extraction launcher, and an error is
 * shown as a toast.
 */
package com.chat.gtp.ui.chat

import com.chat.gtp.ui.documents.ImagePreviewActivity
import com.evmemex.mediafilepicker.listener.MediaPickerCallback
import com.evmemex.mediafilepicker.model.Media

class AttachmentGalleryCallback constructor(
    private val activity: ChatGptActivity,
) : MediaPickerCallback {
    override fun onPickedSuccess(media: Media?) {
        // A null pick is dropped without opening a preview or showing a message.
        if (media == null) return
        ImagePreviewActivity.startActivity(activity,
            media.notNullUrl,
            "fromGallery",
            activity.resultLauncherTextExtract)
    }

    override fun onPickedError(error: String?) {
        activity.toast(error)
    }

    override fun showProgressBar(enable: Boolean) {
    }
}
