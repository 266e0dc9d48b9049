// Stands in for the `options(uri) { ... }` builder of com.canhub.cropper, which the served
// vanniktech android-image-cropper 4.7.0 (same package) no longer has. Only the builder and the
// setters that ui/documents/ImagePreviewActivity calls; each writes the field of the library's
// CropImageOptions that the CropImageContract hands to the crop screen.
package com.canhub.cropper

import android.graphics.Bitmap
import android.net.Uri

fun options(
    uri: Uri,
    builder: CropImageOptionsBuilder.() -> Unit = {},
): CropImageContractOptions =
    CropImageContractOptions(uri, CropImageOptionsBuilder().apply(builder).cropImageOptions)

class CropImageOptionsBuilder {
    val cropImageOptions = CropImageOptions()

    fun setGuidelines(guidelines: CropImageView.Guidelines): CropImageOptionsBuilder {
        cropImageOptions.guidelines = guidelines
        return this
    }

    fun setOutputCompressFormat(format: Bitmap.CompressFormat): CropImageOptionsBuilder {
        cropImageOptions.outputCompressFormat = format
        return this
    }

    fun setActivityBackgroundColor(color: Int): CropImageOptionsBuilder {
        cropImageOptions.activityBackgroundColor = color
        return this
    }

    fun setToolbarColor(color: Int): CropImageOptionsBuilder {
        cropImageOptions.toolbarColor = color
        return this
    }

    fun setToolbarTintColor(color: Int): CropImageOptionsBuilder {
        cropImageOptions.toolbarTintColor = color
        return this
    }
}
