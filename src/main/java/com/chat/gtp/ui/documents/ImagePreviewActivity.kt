/*
 * Opens on an image or document path passed in the start intent and returns its text as the
 * activity result. Camera and gallery images go through the cropper first, then the cropped bitmap
 * goes to MlVisionHelper for text recognition. Files ending in doc, docx or pdf are read directly
 * with POI or iText. Every successful path ends in setOutputText, which sets RESULT_OK with the
 * text under the same "data" key used for input, then finishes.
 */
package com.chat.gtp.ui.documents

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat

import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageView
import com.canhub.cropper.options
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityImagePreviewBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.util.Inset
import com.chat.gtp.util.MlVisionHelper
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.parser.PdfTextExtractor

import java.io.File
import java.io.FileInputStream

import org.apache.poi.extractor.ExtractorFactory

import timber.log.Timber

class ImagePreviewActivity : BaseActivity<DocumentViewModel>() {

    override fun initializeViewModel(): DocumentViewModel {
        return obtainViewModel(DocumentViewModel::class.java)
    }

    private lateinit var binding: ActivityImagePreviewBinding
    /**
     * Filled from the "data" extra in setUpChildUI; defaults to empty when the extra is absent.
     */
    var uriString: String = ""
    /**
     * Chooses the branch in setUpChildUI and which crop results get decoded, so it must be set
     * before the crop callback runs.
     */
    var strType: String = ""

    override fun getBaseLayoutView(): View {
        binding = ActivityImagePreviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(binding.root, false, true, false, true)
        val strTitleVal = getString(R.string.extracting_text)
        setUpToolBar(strTitleVal, true)

        uriString = intent?.getStringExtra("data") ?: ""
        strType = intent?.getStringExtra("type") ?: ""

        Timber.tag("Image URI2").e("%s...", uriString)

        try {
            when (strType) {
                "fromCamera" -> {
                    val uri: Uri = Uri.parse(uriString)
                    cropImage.launch(
                        options(myUri(uri)) {
                            setGuidelines(CropImageView.Guidelines.ON)
                            setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                        }
                    )
                }

                "fromGallery" -> {
                    val uri: Uri = Uri.parse(uriString)
                    cropImage.launch(
                        options(myUri(uri)) {
                            setGuidelines(CropImageView.Guidelines.ON)
                            setOutputCompressFormat(Bitmap.CompressFormat.PNG)
                            setActivityBackgroundColor(ContextCompat.getColor(this@ImagePreviewActivity, R.color.main_bg_color))
                            setToolbarColor(ContextCompat.getColor(this@ImagePreviewActivity, R.color.main_bg_color))
                            setToolbarTintColor(ContextCompat.getColor(this@ImagePreviewActivity, R.color.textColorBlack))
                        }
                    )
                }

                "fromFile" -> {
                    // Takes the text after the last dot, so "a.final.pdf" gives "pdf". With no
                    // dot, lastIndexOf gives -1, the index becomes 0 and the whole string is
                    // compared. Only the exact lowercase "doc", "docx" and "pdf" are matched; for
                    // anything else no result is set here.
                    when (uriString.substring(uriString.lastIndexOf(".") + 1)) {
                        "doc" -> convertDocxToText(uriString)
                        "docx" -> convertDocxToText(uriString)
                        "pdf" -> extractTextFromPDF(uriString)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Turns a Uri without a scheme into a file Uri
     *
     * @return Uri with a scheme
     */
    fun myUri(originalUri: Uri): Uri =
        if (originalUri.scheme == null) Uri.fromFile(originalUri.path?.let { File(it) }) else originalUri

    /**
     * Any exception still returns RESULT_OK, but with empty text.
     */
    private fun convertDocxToText(filePath: String) {
        try {
            val uri: Uri = Uri.parse(filePath)
            // Uses only the path part of the Uri, so this expects a file path or a file Uri, not a
            // content Uri.
            val fis = FileInputStream(uri.path?.let { File(it) })
            // The factory tells a binary .doc from a .docx by its content.
            val extractor = ExtractorFactory.createExtractor(fis)

            setOutputText(extractor.text)
        } catch (e: Exception) {
            e.printStackTrace()
            setOutputText("")
        }
    }

    /**
     * Receives the raw string, not a parsed Uri, so iText opens it as a file path.
     */
    private fun extractTextFromPDF(strFilePath: String) {
        try {
            val reader = PdfReader(strFilePath)
            var parsedText = ""
            val count = reader.numberOfPages

            // iText numbers pages from 1, so the range runs 1..numberOfPages. A zero-page file
            // skips the loop and returns empty text. Each page's text is trimmed before it is
            // appended.
            for (pageNumber in 1..count) {
                val currentPageText = PdfTextExtractor.getTextFromPage(reader, pageNumber)
                parsedText = """
                $parsedText${currentPageText.trim()}
               
                """.trimIndent()
            }

            setOutputText(parsedText)

            reader.close()
        } catch (e: Exception) {
            e.printStackTrace()
            setOutputText("")
        }
    }

    /**
     * The progress dialog is shown before the recognition call and hidden in both callbacks.
     */
    private fun extractTextFromImages(bitmapTxt: Bitmap) {
        showCustomProgressDialog()
        MlVisionHelper.extractTextFromImages(
            this,
            bitmapTxt,
            object : MlVisionHelper.ResultListener {
                override fun onSuccess(strOutput: String) {
                    hideCustomProgressDialog()
                    setOutputText(strOutput)
                }

                override fun onFailure(exception: Exception) {
                    hideCustomProgressDialog()
                    // Finishes without setResult, so the caller gets the default cancelled result
                    // instead of text.
                    finish()
                }
            }
        )
    }

    // Returns the extracted text to the caller and closes the screen
    private fun setOutputText(strExtractedText: String) {
        val intent = Intent()

        intent.putExtra("data", strExtractedText)
        setResult(RESULT_OK, intent)
        finish()

    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {
    }

    /**
     * @see CropImageContract
     */
    private val cropImage =
        registerForActivityResult(CropImageContract()) { result ->
            var originalBm: Bitmap? = null
            if (result.isSuccessful) {
                // Use the returned uri.
                val uriContent = result.uriContent
                val uriFilePath = result.getUriFilePath(getContext())

                binding.imageView.setImageURI(uriContent)

                // Both branches decode the same cropped file. For any other type the bitmap stays
                // null and no recognition runs.
                if (strType == "fromGallery") {
                    originalBm = BitmapFactory.decodeFile(uriFilePath)
                } else if (strType == "fromCamera") {
                    originalBm = BitmapFactory.decodeFile(uriFilePath)
                }

                // decodeFile returns null if the file can't be decoded; then nothing further
                // happens here.
                if (originalBm != null) {
                    extractTextFromImages(originalBm)
                }
            } else {
                // An error occurred.
                val exception = result.error
                Log.e("Crop image exception", exception.toString())
                Log.e("Crop image exception", exception?.message.toString())
                finish()
            }
        }

    companion object {
        const val REQ_CODE = 1001

        /**
         * Callers should launch through this method so that the "data" and "type" extras match the
         * keys setUpChildUI reads.
         */
        fun startActivity(
            activity: Activity,
            imageuri: String,
            type: String,
            resultLauncherTextExtract: ActivityResultLauncher<Intent>
        ) {
            val mIntent = Intent(activity, ImagePreviewActivity::class.java)
            mIntent.putExtra("data", imageuri)
            mIntent.putExtra("type", type)
            resultLauncherTextExtract.launch(mIntent)
        }
    }
}
