package com.chat.gtp.ui.documents

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.canhub.cropper.BitmapUtils
import com.canhub.cropper.CropImageActivity
import com.canhub.cropper.CropImageView
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.evmemex.mediafilepicker.listener.MediaPickerCallback
import com.evmemex.mediafilepicker.model.Media
import com.itextpdf.text.Document
import com.itextpdf.text.Paragraph
import com.itextpdf.text.Rectangle
import com.itextpdf.text.pdf.PdfReader
import com.itextpdf.text.pdf.PdfWriter
import com.itextpdf.text.pdf.parser.PdfTextExtractor
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.OutputStream

/**
 * Text from a photo or a file through the chat's attach sheet, the rewrite options, and export as PDF.
 * Native graphics give the drawn photo and the cropper real pixels; that is a Robolectric sandbox of
 * its own, and ObjectBox's native library loads in only one sandbox a JVM, so this class runs in a
 * JVM of its own (the pom's second surefire execution).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DocumentJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val picked = File(app.cacheDir, "mediafilepicker").apply { mkdirs() }

    @Before
    fun backend() {
        TestBackend.start()
        AppSettingsRepository.getInstance(app).setStartup(false)
        // FileProvider keeps each authority's folders for the whole JVM; each test has folders of its own.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
    }

    /** Opens the screen [from] started last, which must be a [type]. */
    private fun <T : Activity> open(from: Activity, type: Class<T>): Pair<Intent, T> =
        Screens.nextStarted(from).let { it to Screens.launchStarted(type, it) }

    /** Hands [screen]'s result to [caller] once it has finished, as the system does. */
    private fun back(caller: Activity, request: Intent, screen: Activity, timeoutMs: Long = 10_000) {
        Screens.waitFor(timeoutMs, "${screen.javaClass.simpleName} to finish") { screen.isFinishing }
        shadowOf(caller).receiveResult(request, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
    }

    /** The media picker that [screen] opened hands it [file], as after a pick. */
    private fun pick(screen: AppCompatActivity, file: File) {
        shadowOf(Looper.getMainLooper()).idle()
        val picker = screen.supportFragmentManager.findFragmentByTag("take_all")!!
        val callback = picker.javaClass.getDeclaredField("mediaPickerCallback").apply { isAccessible = true }
        (callback.get(picker) as MediaPickerCallback).onPickedSuccess(Media(file.path))
    }

    /** The chat screen with the attach sheet's [option] chosen. */
    private fun chatWith(option: Int): ChatGptActivity {
        val chat = Screens.launch(ChatGptActivity::class.java).get()
        chat.requireViewById<View>(R.id.imgAttach).performClick()
        ShadowDialog.getLatestDialog().requireViewById<View>(option).performClick()
        return chat
    }

    private fun messageBox(chat: Activity) = chat.requireViewById<TextView>(R.id.edtMessage).text.toString()

    /**
     * The sheet's Files option opened the system's picker for PDF and Word files; a person picks
     * [file] there, and the preview screen reads the picker's copy and returns its text.
     */
    private fun readFile(chat: ChatGptActivity, file: File) {
        val picker = Screens.nextStarted(chat)
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.action)
        assertEquals(listOf("application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
            picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)!!.toList())
        val uri = FileProvider.getUriForFile(app, "com.chat.gtp.provider", file)
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, Intent().setData(uri))
        val (request, preview) = open(chat, ImagePreviewActivity::class.java)
        back(chat, request, preview)
    }

    @Test
    fun photoFromTheCameraScreenComesBackAsItsWordsInTheMessageBox() {
        val chat = chatWith(R.id.txtCamera)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val (cameraRequest, camera) = open(chat, CameraActivity::class.java)
        // The host has no camera: the preview stays empty and a tap on the shutter takes nothing.
        camera.requireViewById<View>(R.id.imgCamera).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(camera).peekNextStartedActivity())

        val image = File(picked, "words.png")
        val bitmap = Bitmap.createBitmap(1400, 300, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawText("QUICK BROWN FOX", 60f, 190f, Paint().apply { color = Color.BLACK; textSize = 120f; isAntiAlias = true })
        }
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        camera.requireViewById<View>(R.id.imgGallery).performClick()
        pick(camera, image)
        val (previewRequest, preview) = open(camera, ImagePreviewActivity::class.java)
        // The host has no EGL to ask for the largest texture: the cropper gets a device's usual size.
        BitmapUtils::class.java.getDeclaredField("mMaxTextureSize").apply { isAccessible = true }.set(null, 4096)
        val (cropRequest, cropper) = open(preview, CropImageActivity::class.java)
        Screens.waitFor(what = "the cropper to load the image") {
            cropper.findViewById<CropImageView>(com.canhub.cropper.R.id.cropImageView)?.imageUri != null
        }
        cropper.cropImage()
        back(preview, cropRequest, cropper)
        back(camera, previewRequest, preview, 60_000) // tesseract reads the image meanwhile
        back(chat, cameraRequest, camera)
        assertEquals("QUICK BROWN FOX", messageBox(chat))
    }

    @Test
    fun pdfTextGoesIntoTheMessageBoxAndAnUnreadableFileShowsTheError() {
        val pdf = File(app.filesDir, "short.pdf")
        Document().apply {
            PdfWriter.getInstance(this, pdf.outputStream())
            open()
            add(Paragraph("Meeting moved to Friday at noon."))
            close()
        }
        val chat = chatWith(R.id.txtSearchFiles)
        readFile(chat, pdf)
        assertEquals("Meeting moved to Friday at noon.", messageBox(chat).trim())

        val broken = File(app.filesDir, "broken.pdf").apply { writeText("not a pdf") }
        chat.requireViewById<View>(R.id.imgAttach).performClick()
        ShadowDialog.getLatestDialog().requireViewById<View>(R.id.txtSearchFiles).performClick()
        readFile(chat, broken)
        assertEquals(app.getString(R.string.text_not_found_please_try_again), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun longDocxTextGoesThroughAnOptionToTheAnswer() {
        val text = (1..100).joinToString(" ") { "word$it" } + "."
        val docx = File(app.filesDir, "long.docx")
        XWPFDocument().apply { createParagraph().createRun().setText(text); docx.outputStream().use { write(it) } }
        val chat = chatWith(R.id.txtSearchFiles)
        readFile(chat, docx)

        val (_, extract) = open(chat, ExtractTextActivity::class.java)
        assertEquals(text, extract.requireViewById<TextView>(R.id.txtExtractedText).text.toString().trim())
        extract.requireViewById<View>(R.id.txtRight).performClick()
        val (_, options) = open(extract, DocumentOptionActivity::class.java)
        val list = options.requireViewById<RecyclerView>(R.id.recycler_view)
        Screens.waitFor(what = "the extract options") { (list.adapter?.itemCount ?: 0) > 0 }
        Screens.waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // Not subscribed: the lock shows and Continue leads to the plans.
        assertEquals(View.VISIBLE, options.requireViewById<View>(R.id.imgLock).visibility)
        options.requireViewById<View>(R.id.llBtnContinue).performClick()
        assertEquals(PlanActivity::class.java.name, Screens.nextStarted(options).component?.className)

        AppSettingsRepository.getInstance(app).isSubscribe = true
        options.requireViewById<View>(R.id.llBtnContinue).performClick()
        val (_, output) = open(options, OutputActivity::class.java)
        val answer = output.requireViewById<TextView>(R.id.txtExtractedText).text.toString()
        assertTrue(answer, answer.startsWith("Here is my answer to \"Summarize word1 word2"))
        assertTrue(Screens.visibleTexts(output).contains("Summarize"))
    }

    @Test
    @Config(shadows = [PdfOnIText::class])
    fun exportWritesTheWholeAnswerToASharedPdf() {
        // Longer than one page of 22-point text.
        val answer = (1..150).joinToString(" ") { "Sentence $it about sales." }
        val intent = Intent(app, OutputActivity::class.java)
            .putExtra("action", "rewrite").putExtra("data", answer).putExtra("optionName", "Summarize")
        val output = Screens.launch(OutputActivity::class.java, intent).get()
        fun save(option: Int) {
            output.requireViewById<View>(R.id.txtRight).performClick()
            ShadowDialog.getLatestDialog().requireViewById<View>(option).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        save(R.id.txtCopy)
        assertEquals(answer, app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        save(R.id.txtShare)
        assertEquals(answer, Screens.nextStarted(output).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.getStringExtra(Intent.EXTRA_TEXT))

        // The PDF goes to the app's own folder, which on this Android asks for no permission.
        save(R.id.txtCreatePDF)
        assertNull(shadowOf(output).lastRequestedPermission)
        val share = Screens.nextStarted(output).getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.chat.gtp.provider", uri.authority)
        val pdf = PdfReader(app.contentResolver.openInputStream(uri))
        assertEquals(2, pdf.numberOfPages)
        val pages = (1..2).joinToString(" ") { PdfTextExtractor.getTextFromPage(pdf, it) }
        assertEquals(answer, pages.replace(Regex("\\s+"), " ").trim())
    }
}

/**
 * Robolectric has no native part for android.graphics.pdf.PdfDocument: this one writes each page's
 * drawn text lines with iText, so the file can be read back.
 */
@Implements(PdfDocument::class)
class PdfOnIText {
    private val pages = ArrayList<TextCanvas>()

    /** A page that keeps the text lines drawn on it (StaticLayout draws plain text line by line). */
    class TextCanvas(val info: PdfDocument.PageInfo) : Canvas(Bitmap.createBitmap(info.pageWidth, info.pageHeight, Bitmap.Config.ARGB_8888)) {
        val lines = ArrayList<String>()
        override fun drawText(text: CharSequence, start: Int, end: Int, x: Float, y: Float, paint: Paint) {
            // A line shows on the page only where its baseline lies inside the clip.
            if (y.toInt() in clipBounds.top until clipBounds.bottom) lines += text.substring(start, end)
        }
    }

    @Implementation
    fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page = PdfDocument.Page::class.java
        .getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java).apply { isAccessible = true }
        .newInstance(TextCanvas(info).also { pages += it }, info)

    @Implementation
    fun finishPage(page: PdfDocument.Page) {}

    @Implementation
    fun writeTo(out: OutputStream) {
        val document = Document()
        PdfWriter.getInstance(document, out)
        for (page in pages) {
            document.setPageSize(Rectangle(page.info.pageWidth.toFloat(), page.info.pageHeight.toFloat()))
            if (document.isOpen) document.newPage() else document.open()
            page.lines.forEach { document.add(Paragraph(it)) }
        }
        document.close()
    }

    @Implementation
    fun close() {}
}
