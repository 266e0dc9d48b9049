/*
 * Checks the how-to guides path from the settings screen against the test backend. The How To card
 * starts GuideActivity, whose list must show the backend's articles. A tap on the second row
 * starts GuideDetailsActivity with that article's id, and the details screen then shows the
 * article's title and section headings. Each step launches the intent the previous screen started
 * and waits for text to appear, because the content arrives from the backend after launch.
 */
package com.chat.gtp.ui.guides

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.ui.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuidesTest {

    @Before
    fun backend() {
        TestBackend.start()
    }

    @Test
    fun settingsGuideRowListsTheArticlesAndOneOpensWithItsBody() {
        val settings = Screens.launch(SettingActivity::class.java).get()
        settings.findViewById<View>(R.id.cardHowTo)!!.performClick()
        val guides = Screens.launch(GuideActivity::class.java, Screens.nextStarted(settings)).get()
        // Waits for one title, then checks the others, since every row shows once the whole list
        // arrives.
        Screens.waitFor(what = "the articles") { "Listening to answers" in Screens.visibleTexts(guides) }
        assertTrue(Screens.visibleTexts(guides).containsAll(listOf("How to ask good questions", "Chatbots for every task")))

        val list = guides.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The second row, at position 1, must pass the id "2" as a string extra named data.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.llMain)!!.performClick()
        val open = Screens.nextStarted(guides)
        assertEquals("2", open.getStringExtra("data"))

        val details = Screens.launch(GuideDetailsActivity::class.java, open).get()
        // The article's title shows only after its body has loaded, so the headings can be checked
        // right after.
        Screens.waitFor(what = "the article") { "Chatbots for every task" in Screens.visibleTexts(details) }
        val texts = Screens.visibleTexts(details)
        assertTrue(texts.toString(), texts.containsAll(listOf("Pick a chatbot", "Make your own")))
    }
}
