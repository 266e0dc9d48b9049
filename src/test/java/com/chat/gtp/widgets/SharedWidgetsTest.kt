/*
 * Robolectric tests of widgets shared across the app: the media picker bottom sheet,
 * ExpandableLayout and PaginationHelper. Each test builds its own host and advances the paused
 * main looper with settle, so posted work and animations finish before the checks. The picker test
 * answers the gallery request with a file URI and reads the file back through the returned Media.
 * The layout test toggles twice and checks the reported states. The pagination test scrolls a list
 * of fixed-height rows and records which pages are requested.
 */
package com.chat.gtp.widgets

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.Screens
import com.chat.gtp.paginationhelper.PaginationHelper
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout.*
import com.evmemex.mediafilepicker.R
import com.evmemex.mediafilepicker.bottomsheet.BottomSheetFilePicker
import com.evmemex.mediafilepicker.listener.MediaPickerCallback
import com.evmemex.mediafilepicker.model.Media
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SharedWidgetsTest {

    /**
     * Moves the main looper's clock forward and runs all work that falls due. The default is 100
     * ms; the layout test passes 1000 so its animation can finish.
     */
    private fun settle(millis: Long = 100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun pickerHandsTheImageChosenFromTheGalleryBack() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val picked = mutableListOf<Media>()
        val picker = BottomSheetFilePicker.newInstance(host.packageName, BottomSheetFilePicker.TYPE_IMAGE, null)
        picker.setMediaListenerCallback(object : MediaPickerCallback {
            override fun onPickedSuccess(media: Media) { picked += media }
            override fun onPickedError(error: String?) = fail(error)
            override fun showProgressBar(enable: Boolean) {}
        })
        picker.show(host.supportFragmentManager, "picker")
        // show only commits a fragment transaction, so the looper must run before the dialog and
        // its button exist.
        settle()
        picker.requireDialog().findViewById<View>(R.id.btnChooseImage)!!.performClick()

        // The request is read from the shadow of the host the sheet was shown in.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // The file holds known text, so the check proves that the Media points at the chosen
        // file's content, not just that a callback came.
        val chosen = File(host.cacheDir, "holiday.png").apply { writeText("picture bytes") }
        // Delivers the result as the system would after the user picks the file.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(chosen)))
        Screens.waitFor { picked.isNotEmpty() }
        assertEquals("picture bytes", File(picked.single().notNullUrl).readText())
        // After a successful pick the sheet must have dismissed itself.
        assertFalse(picker.isAdded)
    }

    @Test
    fun expandableLayoutTogglesAndReportsItsState() {
        val layout = ExpandableLayout(RuntimeEnvironment.getApplication())
        val states = mutableListOf<Int>()
        layout.setOnExpansionUpdateListener { _, state -> states += state }
        // A new layout starts collapsed and hidden.
        assertEquals(View.GONE, layout.visibility)
        // Each round names the state expected during the animation, the final state and the
        // visibility afterwards: the first round expands and the second collapses.
        for ((moving, end, shown) in listOf(Triple(EXPANDING, EXPANDED, View.VISIBLE), Triple(COLLAPSING, COLLAPSED, View.GONE))) {
            states.clear()
            layout.toggle()
            // isExpanded changes at once on toggle, before any animation time passes.
            assertEquals(end == EXPANDED, layout.isExpanded)
            settle(1000)
            // The moving state must appear somewhere among the reported states, and the end state
            // must come last.
            assertTrue(states.toString(), moving in states)
            assertEquals(end, states.last())
            assertEquals(shown, layout.visibility)
        }
    }

    @Test
    fun paginationAsksForTheNextPageOnlyAtTheEndOfTheListAndNotWhileLoading() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val items = ArrayList<String?>()
        val list = RecyclerView(activity)
        val layoutManager = LinearLayoutManager(activity)
        list.layoutManager = layoutManager
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = items.size
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(View(activity).apply { layoutParams = RecyclerView.LayoutParams(-1, 100) }) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
        }
        activity.setContentView(list, ViewGroup.LayoutParams(-1, 400))
        val asked = mutableListOf<Int>()
        val helper = PaginationHelper(activity, null, items, list, layoutManager, null, object : PaginationHelper.PaginationCallback {
            override fun onNewPage(pageNumber: Int) { asked += pageNumber }
            override fun onRetryPage(pageNumber: Int) {}
        })
        helper.setPaginationRecycler()
        fun scroll(vararg by: Int) = by.forEach { list.scrollBy(0, it) }.also { settle() }
        // Delivers the first page of twenty rows.
        helper.setSuccessResponse(true, (1..20).map { "item $it" }, "")
        settle()

        // After 300 px, rows of roughly index 3 to 6 show, far from row 19, so no page is
        // requested.
        scroll(300)
        assertEquals(emptyList<Int>(), asked)
        // The 5000 px scroll stops at the list's end, so the last row shows and page 2 is
        // requested.
        scroll(5000)
        assertEquals(listOf(2), asked)
        scroll(-200, 200) // page 2 is loading: reaching the end again asks for nothing
        assertEquals(listOf(2), asked)
        // Page 2 arrives and ends the loading state. The list grows to forty rows, so reaching its
        // end requests page 3.
        helper.setSuccessResponse(true, (21..40).map { "item $it" }, "")
        settle()
        scroll(5000)
        assertEquals(listOf(2, 3), asked)
    }
}
