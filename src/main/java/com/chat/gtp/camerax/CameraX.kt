package com.chat.gtp.camerax

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import timber.log.Timber

/**
 * Shows the back camera in a PreviewView and captures still photos as bitmaps, bound to the
 * owner's lifecycle. The context is only read once the preview starts, so this can be created
 * while the activity is being constructed.
 */
class CameraX(private val context: Context, private val lifecycleOwner: LifecycleOwner) {
    private var imageCapture: ImageCapture? = null

    fun startCameraPreviewView(previewView: PreviewView) {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener({
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val capture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .build()
            try {
                val cameraProvider = cameraProviderFuture.get()
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(lifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
                imageCapture = capture
            } catch (e: Exception) {
                // No camera, or it is in use: the preview stays empty and capturePhoto does nothing.
                Timber.tag("CameraX").e(e, "Binding the camera failed")
            }
        }, ContextCompat.getMainExecutor(context))
    }

    /**
     * Takes one photo and hands it, turned upright, to onCaptured on the main thread. Before the
     * preview has started, or when the capture fails, onCaptured is not called.
     */
    fun capturePhoto(onCaptured: (Bitmap) -> Unit) {
        val capture = imageCapture ?: return
        capture.takePicture(ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageCapturedCallback() {
            override fun onCaptureSuccess(image: ImageProxy) {
                val rotation = image.imageInfo.rotationDegrees
                val bitmap = image.toBitmap()
                image.close()
                onCaptured(if (rotation == 0) bitmap else rotate(bitmap, rotation))
            }

            override fun onError(exception: ImageCaptureException) {
                Timber.tag("CameraX").e(exception, "Photo capture failed")
            }
        })
    }

    private fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
