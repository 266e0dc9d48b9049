/*
 * Shows a camera preview and lets the user take a photo or pick a gallery image, then opens
 * ImagePreviewActivity with it and passes that screen's "data" text back to the caller.
 * setUpChildUI starts the preview at once if permissions are held. Otherwise it requests them, and
 * EasyPermissions delivers the answer through permissionCallbacks, which start the preview on
 * grant. A captured bitmap is saved as a JPEG through getImageUri before being previewed. Both
 * paths use resultLauncherTextExtract, which copies the returned "data" extra into this activity's
 * own result and finishes.
 */
package com.chat.gtp.ui.documents

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.camerax.CameraX
import com.chat.gtp.camerax.Commons
import com.chat.gtp.databinding.ActivityCameraBinding
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.util.Inset
import com.evmemex.mediafilepicker.listener.MediaPickerCallback
import com.evmemex.mediafilepicker.model.Media
import java.io.ByteArrayOutputStream
import java.io.IOException
import pub.devrel.easypermissions.EasyPermissions
import pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks
import timber.log.Timber

class CameraActivity : BaseActivity<DocumentViewModel>() {
    private lateinit var binding: ActivityCameraBinding
    /**
     * CameraX gets this activity at construction; the preview view is passed in only once
     * permissions are confirmed.
     */
    private val cameraX = CameraX(this, this)
    private val permissionCallbacks = object : PermissionCallbacks {
        override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
            when (requestCode) {
                REQUEST_PERMISSION -> {
                    // Only REQUEST_PERMISSION starts the preview; grants under any other code are
                    // ignored.
                    cameraX.startCameraPreviewView(binding.preview)
                }
            }
        }

        override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
            // On any denial the preview is never started, and only a toast is shown.
            showToastMessage(getString(R.string.permission_denied))
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
        ) {

        }
    }

    override fun initializeViewModel(): DocumentViewModel = obtainViewModel(DocumentViewModel::class.java)

    override fun getBaseLayoutView(): View {
        // binding is lateinit and assigned only here, so any use of binding before this call
        // throws.
        binding = ActivityCameraBinding.inflate(layoutInflater)
        return binding.root
    }

    fun onClick(view: View) {
        when (view) {
            binding.imgGallery -> {
                openFilePicker(2, object : MediaPickerCallback {
                    override fun onPickedSuccess(media: Media?) {
                        // A cancelled or empty pick returns without opening the preview.
                        if (media == null) return
                        // The launcher is passed along so the preview screen's result returns to
                        // this activity and not to the caller.
                        ImagePreviewActivity.startActivity(
                            this@CameraActivity,
                            media.notNullUrl,
                            "fromGallery",
                            resultLauncherTextExtract
                        )
                    }

                    override fun onPickedError(error: String) {
                        toast(error)
                    }

                    override fun showProgressBar(enable: Boolean) {
                    }

                })
            }

            binding.imgCamera -> {
                // Without every permission that Commons checks, a camera tap does nothing.
                if (Commons.allPermissionsGranted(this)) {
                    cameraX.capturePhoto { bitmap ->
                        val uri = getImageUri(this, bitmap)
                        if (uri != null) {
                            ImagePreviewActivity.startActivity(
                                this,
                                uri,
                                "fromCamera",
                                resultLauncherTextExtract
                            )
                        } else {
                            // When the image can't be saved, the activity finishes without calling
                            // setResult, so the caller gets a cancelled result with no data.
                            toast(getString(R.string.please_try_again))
                            finish()
                        }
                    }
                }
            }

            binding.lyToolbar.imgOption -> {
                CommonDialog.newInstance(
                    positiveText = getString(R.string.dialog_ok),
                    message = getString(R.string.all_articles_were_generated_by_chatgt)
                ).show(supportFragmentManager, CommonDialog::class.java.name)
            }
        }
    }


    companion object {
        private const val REQUEST_PERMISSION = 101
        const val REQ_CODE = 1001
        /**
         * API 33 and up asks only for the camera; 29 to 32 also asks for storage read and media
         * location; below 29 it asks for storage read and write.
         */
        private val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arrayOf(Manifest.permission.CAMERA)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_MEDIA_LOCATION
            )
        } else {
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            )
        }

        fun startActivity(
            activity: Activity,
            resultLauncherTextExtract: ActivityResultLauncher<Intent>
        ) {
            // The result comes back to the caller's own launcher, which receives the "data" extra
            // set below.
            resultLauncherTextExtract.launch(Intent(activity, CameraActivity::class.java))
        }
    }


    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(
            view = binding.root,
            bottom = true,
            left = true
        )

        setUpToolBar(getString(R.string.camera), true)
        binding.lyToolbar.imgOption?.visibility = View.VISIBLE
        binding.lyToolbar.imgOption?.setImageResource(R.drawable.ic_information)

        // If permissions are missing, the preview start moves to onPermissionsGranted once the
        // user answers.
        if (!requestPermission())
            return
        cameraX.startCameraPreviewView(binding.preview)
    }

    private fun requestPermission(): Boolean {
        // The spread operator passes the permission array as varargs.
        val havePermission = EasyPermissions.hasPermissions(this, *permissions) as Boolean;
        if (!havePermission) {
            requestPermissions(
                this,
                getString(R.string.please_allow_above_all_permissions),
                REQUEST_PERMISSION,
                *permissions
            )
            return false
        }
        return true
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Forwarding to EasyPermissions is what makes permissionCallbacks fire; without it the
        // preview would never start after a grant.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(
            requestCode,
            permissions,
            grantResults,
            permissionCallbacks
        )
    }

    // Saves the captured bitmap as a JPEG in the shared image collection and returns its content URI.
    private fun getImageUri(inContext: Context, inImage: Bitmap): String? {
        val bytes = ByteArrayOutputStream()
        // The whole JPEG is compressed into memory at quality 100 before the MediaStore row is
        // created.
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val values = ContentValues()
        // The millisecond timestamp keeps display names distinct across captures.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "Title_" + System.currentTimeMillis())
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")

        val resolver = inContext.contentResolver
        var uri: Uri? = null

        try {
            // insert can return null, in which case nothing is written and null is returned.
            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)

            if (uri != null) {
                // use closes the stream, and a null stream is skipped by the safe call.
                resolver.openOutputStream(uri).use { output ->
                    output?.write(bytes.toByteArray())
                }
            }
        } catch (e: IOException) {
            // If the write fails after insert, uri still holds the inserted row and is returned.
            e.printStackTrace()
        }

        Timber.tag("Image URI").e("%s...", (uri?.toString()))
        // The caller receives the content URI as a string, or null when insert gave none.
        return uri?.toString()
    }

    override fun onNetworkStatusChanged(isInternetAvailable: Boolean) {

    }

    var resultLauncherTextExtract: ActivityResultLauncher<Intent>

    init {
        // Registering in init, during construction, meets the Activity Result rule that launchers
        // be registered before the activity starts.
        resultLauncherTextExtract =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // A missing "data" extra is passed back as an empty string.
                    val data = result.data?.getStringExtra("data") ?: ""
                    val intent = Intent().apply {
                        putExtra("data", data)
                    }
                    setResult(RESULT_OK, intent)
                    // Only RESULT_OK closes this screen; other results leave the camera open.
                    finish()
                }
            }
    }
}
