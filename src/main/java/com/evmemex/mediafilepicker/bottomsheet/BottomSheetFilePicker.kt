package com.evmemex.mediafilepicker.bottomsheet

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import com.evmemex.mediafilepicker.R
import com.evmemex.mediafilepicker.listener.MediaPickerCallback
import com.evmemex.mediafilepicker.model.Media
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import java.io.File
import java.io.FileOutputStream

/**
 * A bottom sheet offering to take a photo or choose an image (type [TYPE_IMAGE]); for [TYPE_FILE]
 * it opens the system's picker for a PDF or Word file at once. The picked file is copied into the
 * app's cache and its path handed to the [MediaPickerCallback]; the sheet then closes. Cancel or
 * close, or leaving the file picker, dismisses it without a callback. A captured photo is written
 * through the FileProvider of `packageName + ".provider"`.
 */
class BottomSheetFilePicker : BottomSheetDialogFragment() {

    private var mediaPickerCallback: MediaPickerCallback? = null
    private var progressBar: View? = null
    /** The file a running camera capture writes to. */
    private var captureFile: File? = null
    /** The capture waiting for the camera permission. */
    private var pendingCapture: (() -> Unit)? = null

    private val cameraPermission =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val capture = pendingCapture
            pendingCapture = null
            if (granted) capture?.invoke()
            else mediaPickerCallback?.onPickedError(getString(R.string.permission_camera_rationale))
        }

    private val takePhoto = registerForActivityResult(ActivityResultContracts.TakePicture()) { saved ->
        val file = captureFile
        if (saved && file != null) deliver { saveImage(file, file) }
    }

    private val chooseFile = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) deliver { copyToCache(uri) } else dismiss()
    }

    private val chooseContent = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) deliver { copyToCache(uri) }
    }

    fun setMediaListenerCallback(callback: MediaPickerCallback) {
        mediaPickerCallback = callback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.MediaBaseBottomSheetDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.bottom_sheet_camera_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val forFile = requireArguments().getInt(KEY_TYPE) == TYPE_FILE
        progressBar = view.findViewById(R.id.progressBar)
        progressBar?.visibility = View.GONE
        val btnTakePhoto = ViewCompat.requireViewById<View>(view, R.id.btnTakePhoto)
        val btnChooseImage = ViewCompat.requireViewById<View>(view, R.id.btnChooseImage)
        btnTakePhoto.visibility = if (forFile) View.GONE else View.VISIBLE
        btnChooseImage.visibility = if (forFile) View.GONE else View.VISIBLE

        btnTakePhoto.setOnClickListener {
            withCamera { launchCapture(".jpg") { takePhoto.launch(it) } }
        }
        btnChooseImage.setOnClickListener { launchChooser(chooseContent, "image/*") }
        if (forFile && savedInstanceState == null) launchChooser(chooseFile, FILE_TYPES)
        ViewCompat.requireViewById<View>(view, R.id.btnCancel).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.imgClose)?.setOnClickListener { dismiss() }
    }

    /** Runs the capture now, or once the camera permission has been granted. */
    private fun withCamera(capture: () -> Unit) {
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            capture()
        } else {
            pendingCapture = capture
            cameraPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun launchCapture(extension: String, launch: (Uri) -> Unit) {
        val file = newCacheFile(extension)
        captureFile = file
        val authority = requireArguments().getString(KEY_PACKAGE_NAME) + ".provider"
        try {
            launch(FileProvider.getUriForFile(requireContext(), authority, file))
        } catch (e: ActivityNotFoundException) {
            mediaPickerCallback?.onPickedError(e.message)
        } catch (e: IllegalArgumentException) {
            mediaPickerCallback?.onPickedError(e.message)
        }
    }

    private fun <I> launchChooser(chooser: ActivityResultLauncher<I>, input: I) {
        try {
            chooser.launch(input)
        } catch (e: ActivityNotFoundException) {
            mediaPickerCallback?.onPickedError(e.message)
        }
    }

    /**
     * Makes the file off the main thread with the progress shown, then hands its path on and
     * closes the sheet; a failure is reported through onPickedError and the sheet stays open.
     */
    private fun deliver(makeFile: () -> File) {
        val callback = mediaPickerCallback
        callback?.showProgressBar(true)
        progressBar?.visibility = View.VISIBLE
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            val result = runCatching(makeFile)
            mainHandler.post {
                callback?.showProgressBar(false)
                progressBar?.visibility = View.GONE
                result.onSuccess {
                    callback?.onPickedSuccess(Media(it.absolutePath))
                    if (isAdded) dismissAllowingStateLoss()
                }.onFailure {
                    callback?.onPickedError(it.message ?: it.javaClass.simpleName)
                }
            }
        }.start()
    }

    /** Copies chosen content into the cache; images go through [saveImage]. */
    private fun copyToCache(uri: Uri): File {
        val resolver = requireContext().contentResolver
        val mimeType = resolver.getType(uri) ?: ""
        val extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        val file = newCacheFile(if (extension != null) ".$extension" else "")
        resolver.openInputStream(uri).use { input ->
            requireNotNull(input) { "Cannot open $uri" }
            FileOutputStream(file).use { input.copyTo(it) }
        }
        if (mimeType.startsWith("image/") && imageQuality() != null) {
            val jpeg = saveImage(file, newCacheFile(".jpg"))
            file.delete()
            return jpeg
        }
        return file
    }

    /**
     * With an image quality (1 to 10, in tenths of full JPEG quality) the image is written to
     * target as JPEG at that quality; without one the source file is kept as it is.
     */
    private fun saveImage(source: File, target: File): File {
        val quality = imageQuality() ?: return source
        val bitmap = requireNotNull(BitmapFactory.decodeFile(source.path)) { "Not an image: ${source.name}" }
        FileOutputStream(target).use {
            bitmap.compress(Bitmap.CompressFormat.JPEG, (quality * 10).coerceIn(10, 100), it)
        }
        return target
    }

    private fun imageQuality(): Int? =
        arguments?.takeIf { it.containsKey(KEY_IMAGE_QUALITY) }?.getInt(KEY_IMAGE_QUALITY)

    private fun newCacheFile(extension: String): File {
        val folder = File(requireContext().cacheDir, "mediafilepicker")
        folder.mkdirs()
        return File(folder, "MEDIA_${System.currentTimeMillis()}$extension")
    }

    companion object {
        /** Take a photo or choose an image. */
        const val TYPE_IMAGE = 2
        /** Choose a PDF or Word file. */
        const val TYPE_FILE = 9
        private val FILE_TYPES = arrayOf(
            "application/pdf", "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
        )

        private const val KEY_PACKAGE_NAME = "packageName"
        private const val KEY_TYPE = "type"
        private const val KEY_IMAGE_QUALITY = "imageQuality"

        fun newInstance(packageName: String, type: Int, imageQuality: Int?): BottomSheetFilePicker {
            val picker = BottomSheetFilePicker()
            val bundle = Bundle()
            bundle.putString(KEY_PACKAGE_NAME, packageName)
            bundle.putInt(KEY_TYPE, type)
            imageQuality?.let { bundle.putInt(KEY_IMAGE_QUALITY, it) }
            picker.arguments = bundle
            return picker
        }
    }
}
