/*
 * Sends a bitmap to the cloud text recognizer and passes the recognized text, or the failure, to a
 * ResultListener. The call returns at once, and the result arrives later through listeners on the
 * recognizer's task.
 */
package com.chat.gtp.util

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import android.widget.Toast
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.text.FirebaseVisionText

object MlVisionHelper {

    // uses the cloud text recognizer to extract the text from the given image...
    fun extractTextFromImages(context: Context, bitmap: Bitmap, callback: ResultListener) {
        val image = FirebaseVisionImage.fromBitmap(bitmap)
        val recognizer = FirebaseVision.getInstance().cloudTextRecognizer
        // addOnSuccessListener returns the same task, so the failure listener attached below
        // watches the same request.
        val onSuccess =
            recognizer.processImage(image).addOnSuccessListener { firebaseVisionText: FirebaseVisionText ->
                val strOutput = firebaseVisionText.text
                Log.e("extracted text", "$strOutput ...")
                callback.onSuccess(strOutput)
            }
        onSuccess.addOnFailureListener { e: Exception ->
            callback.onFailure(e)
            // The listener is called before the toast shows the exception message.
            Toast.makeText(context, e.message, Toast.LENGTH_SHORT).show()
        }
    }

    interface ResultListener {
        fun onSuccess(strOutput: String)
        fun onFailure(e: Exception)
    }
}
