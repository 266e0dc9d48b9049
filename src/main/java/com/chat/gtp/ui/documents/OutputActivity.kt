/*
 * Shows a text handed in through the launching Intent's extras and offers a bottom sheet to copy
 * it, share it, or export it as a paged PDF that is then shared through a chooser. setUpChildUI
 * reads the extras into text and optionStr and fills the views, and the toolbar's right button,
 * checked in onClick, opens showDialog. On the PDF path, requestPermission either returns true or
 * starts an EasyPermissions request whose result comes back through onRequestPermissionsResult to
 * permissionCallbacks, which then calls generatePDF. generatePDF writes a fixed file name in the
 * app's external documents directory, and shareFile rebuilds that same path, so both must keep the
 * same name.
 */
package com.chat.gtp.ui.documents

import android.Manifest.permission.ACCESS_MEDIA_LOCATION
import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityExtractTextBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.util.Inset.addSystemWindowInsetToPadding
import com.google.android.material.bottomsheet.BottomSheetDialog

import java.io.File
import java.io.FileOutputStream

import pub.devrel.easypermissions.EasyPermissions

class OutputActivity : BaseActivity<DocumentViewModel>() {
    private lateinit var binding: ActivityExtractTextBinding
    var text = ""
    var optionStr = ""
    private var bitmap: Bitmap? = null
    private lateinit var bmp: Bitmap
    private lateinit var scaledbmp: Bitmap

    /**
     * Receives the results that onRequestPermissionsResult forwards. Only request code
     * REQUEST_PERMISSION starts the export, while a denial under any code shows the toast.
     */
    private val permissionCallbacks = object : EasyPermissions.PermissionCallbacks {
        override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
            if (requestCode == REQUEST_PERMISSION)
                generatePDF()
        }

        override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
            showToastMessage(getString(R.string.permission_denied))
        }

        override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
        ) {
        }
    }

    override fun initializeViewModel(): DocumentViewModel {
        return obtainViewModel(DocumentViewModel::class.java)
    }

    /**
     * Compares by identity with the toolbar's right view, so clicks from any other view do
     * nothing.
     */
    fun onClick(view: View?) {
        if (view == binding.lyToolbar.txtRight) {
            showDialog()
        }
    }

    private fun showDialog() {
        val dialogSave = BottomSheetDialog(this, R.style.BottomSheetDialog)
        dialogSave.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogSave.setContentView(R.layout.dialog_save_document)
        dialogSave.apply {
            val txtCopy = findViewById<TextView>(R.id.txtCopy)
            val txtShare = findViewById<TextView>(R.id.txtShare)
            val txtCreatePDF = findViewById<TextView>(R.id.txtCreatePDF)
            val txtCancel = findViewById<TextView>(R.id.txtCancel)
            txtCopy?.setOnClickListener {
                copyTextToClipboard(text.trim())
                dismiss()
            }
            txtShare?.setOnClickListener {
                shareText(text.trim())
                dismiss()
            }
            txtCreatePDF?.setOnClickListener {
                // Exports at once on API 33 and up, or when permissions are already held; otherwise
                // the request runs and onPermissionsGranted calls generatePDF later. The sheet
                // closes in both cases.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || requestPermission()) {
                    generatePDF()
                }
                dismiss()
            }
            txtCancel?.setOnClickListener {
                dismiss()
            }
        }
        dialogSave.show()
    }

    /**
     * Returns true only when every entry of permissions is already held. Otherwise it starts the
     * request with the rationale string and returns false, so the caller must not export yet and
     * waits for onPermissionsGranted.
     */
    private fun requestPermission(): Boolean {
        return if (EasyPermissions.hasPermissions(
                this,
                *permissions
            )
        ) {
            true
        } else {
            EasyPermissions.requestPermissions(
                this,
                getString(R.string.permission_camera_rationale),
                REQUEST_PERMISSION,
                *permissions
            )
            false
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This forwarding is what lets EasyPermissions reach permissionCallbacks; without it a
        // grant would never lead to generatePDF.
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults,
            permissionCallbacks
        )
    }

    /**
     * Page size in PDF points. The 100 subtracted from each dimension below leaves a 50 margin on
     * every side, matching xPos and yPos.
     */
    private var pageHeight = 1120
    private var pageWidth = 792
    /**
     * Reads views from binding, so it can only run after getBaseLayoutView and setUpChildUI have
     * run.
     */
    fun generatePDF() {
        bmp = loadBitmapFromView(binding.llText, binding.llText.width, binding.llText.height)
        scaledbmp = Bitmap.createScaledBitmap(bmp, 240, 240, false)
        val pdfDocument = PdfDocument()

        // Pages of 792 x 1120 points, numbered from 1; text taller than one page continues on
        // the next.
        // The PDF takes the rendered text of txtExtractedText, while copy and share use the raw
        // text field.
        val editText = binding.txtExtractedText
        val textPaint = TextPaint()
        textPaint.textSize = 22f
        // Wraps the text to 792 - 100 = 692 wide at text size 22, with line spacing multiplier 1,
        // extra spacing 0 and no font padding.
        val textLayout = StaticLayout(
            editText.text.toString(),
            textPaint,
            pageWidth - 100,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        val xPos = 50f
        val yPos = 50f
        var pageNumber = 1
        var lineIndex = 0
        // Each pass builds one page, and the do-while makes at least one page even for short text.
        do {
            val myPageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, pageNumber).create()
            val myPage = pdfDocument.startPage(myPageInfo)
            val canvas = myPage.canvas
            val top = textLayout.getLineTop(lineIndex)
            var endLine = lineIndex
            while (endLine < textLayout.lineCount &&
                textLayout.getLineBottom(endLine) - top <= pageHeight - 100
            ) endLine++
            if (endLine == lineIndex) endLine++
            val bottom = textLayout.getLineBottom(endLine - 1)
            canvas.save()
            // Shifts the canvas so layout height top lands at y = 50 on this page. The clip is in
            // layout coordinates, so drawing the whole layout shows only lines lineIndex to
            // endLine - 1. The save and restore pair undoes both changes.
            canvas.translate(xPos, yPos - top)
            canvas.clipRect(0, top, textLayout.width, bottom)
            textLayout.draw(canvas)
            canvas.restore()
            pdfDocument.finishPage(myPage)
            lineIndex = endLine
            pageNumber++
        } while (lineIndex < textLayout.lineCount)

        // Every export uses this same name, so it replaces the previous PDF in the app's external
        // documents directory.
        val file = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "CHAT_GT.pdf")
        if (!file.exists()) {
            file.createNewFile()
        }
        // A failed write only logs and shows a toast. The document is still closed and shareFile
        // still runs on whatever file is at the path.
        try {
            pdfDocument.writeTo(FileOutputStream(file))
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                applicationContext,
                getString(R.string.failed_to_generate_pdf_file),
                Toast.LENGTH_SHORT
            ).show()
        }
        pdfDocument.close()
        shareFile()

    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of the given size. createBitmap throws if either
     * size is zero, which is the case for a view that has not been laid out.
     */
    private fun loadBitmapFromView(v: View, width: Int, height: Int): Bitmap {
        val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        v.draw(c)
        return b
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityExtractTextBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Reads the extras "action", "data" and "optionName". An action of "view" hides the title, and
     * a missing string becomes empty.
     */
    override fun setUpChildUI(savedInstanceState: Bundle?) {
        binding.root.addSystemWindowInsetToPadding(top = true, bottom = true)

        setUpToolBar(getString(R.string.new_output), true)

        val bundle = intent.extras

        if (bundle?.getString("action") == "view") {
            binding.txttitle.visibility = View.GONE
        }

        text = bundle?.getString("data") ?: ""
        optionStr = bundle?.getString("optionName") ?: ""
        // txtRight is reached through safe calls. This is the button that onClick checks to open
        // the save sheet.
        binding.lyToolbar.txtRight?.visibility = View.VISIBLE
        binding.lyToolbar.txtRight?.text = getString(R.string.save)
        binding.lyToolbar.txtRight?.setTextColor(
            ContextCompat.getColor(this, R.color.textColorBlue)
        )
        // The raw text kept here is what copy and share use.
        loadHTMLText(binding.txtExtractedText, text)
        binding.txttitle.text = optionStr
        binding.txttitle.setBackgroundColor(
            ContextCompat.getColor(
                this,
                R.color.light_grey_bg
            )
        )
        binding.txttitle.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.txt_color_green
            )
        )


    }

    public fun getBitmap(): Bitmap? {
        return bitmap
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    /**
     * From Android N up, the file is exposed through FileProvider with authority packageName +
     * ".provider". getUriForFile throws unless a provider with that authority covers the path. The
     * read grant lets the chosen app open the file. Older versions pass a plain file URI.
     */
    private fun shareFile() {
        val pdfFile = File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "CHAT_GT.pdf")
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "application/pdf"

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val photoURI = FileProvider.getUriForFile(
                applicationContext,
                packageName + ".provider",
                pdfFile
            )
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI).addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
        } else {
            val photoURI = Uri.fromFile(pdfFile)
            shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI)
        }
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.sharing_file_from_chatgt))
        shareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_file_from_chatgt))
        getContext().startActivity(Intent.createChooser(shareIntent, "Share File CHAT_GT"))
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {}

    companion object {

        private const val REQUEST_PERMISSION = 101
        /**
         * Chosen once when the class loads, by SDK level: CAMERA on 33 and up, read storage and
         * media location on 29 to 32, and read and write storage below that. The dialog skips the
         * request entirely on 33 and up.
         */
        private val permissions: Array<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arrayOf(
                    CAMERA
                )
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                arrayOf(
                    READ_EXTERNAL_STORAGE,
                    ACCESS_MEDIA_LOCATION
                )
            else
                arrayOf(
                    READ_EXTERNAL_STORAGE,
                    WRITE_EXTERNAL_STORAGE
                )

        const val REQ_CODE: Int = 1001

        /**
         * The bundle becomes the extras that setUpChildUI reads. The activity starts for a result
         * under REQ_CODE 1001.
         */
        fun startActivity(activity: Activity, bundle: Bundle) {
            val intent = Intent(activity, OutputActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, REQ_CODE)
        }
    }
}
