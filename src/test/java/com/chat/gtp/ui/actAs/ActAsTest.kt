/*
 * Drives the act-as list through the test backend. Picking a role opens a new chat of that actor,
 * and the multi-chat card leads to the plan screen for users who have not subscribed. For a
 * signed-in subscriber, two actors picked in turn answer one question in order, and the second
 * actor's prompt can be edited. Each screen is launched from the intent the previous one started,
 * read through nextStarted, so the test follows the app's own navigation. ChatScreen.close runs
 * after every test.
 */
package com.chat.gtp.ui.actAs

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import com.chat.gtp.Injection
import com.chat.gtp.R
import com.chat.gtp.Screens.nextStarted
import com.chat.gtp.Screens.visibleTexts
import com.chat.gtp.Screens.waitFor
import com.chat.gtp.TestBackend
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.ui.aiChatbot.click
import com.chat.gtp.ui.aiChatbot.open
import com.chat.gtp.ui.aiChatbot.opened
import com.chat.gtp.ui.aiChatbot.settings
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.aiChatbot.tap
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.ui.chat.ChatScreen
import com.chat.gtp.ui.plan.PlanActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import java.time.Duration.ofMillis

@RunWith(RobolectricTestRunner::class)
class ActAsTest {
    @Before
    fun backend() {
        // The backend is started anew for each test so clients and singletons belong to this
        // test's application.
        TestBackend.start()
    }

    /**
     * Closes whatever ChatScreen opened, so the next test does not start with it.
     */
    @After
    fun close() = ChatScreen.close()

    /** The act-as list as Settings opens it (or as [next]), once the stand-in's actors show. */
    private fun actAs(next: Intent = Intent(RuntimeEnvironment.getApplication(), ActAsActivity::class.java).putExtra("type", "act_as")) =
        open<ActAsActivity>(next).also { waitFor { "Comedian" in visibleTexts(it) } }

    /** Opens [role]'s group and takes it by its [description]. */
    private fun pick(screen: ActAsActivity, role: String, description: String) {
        // Tapping the role opens its group; the description only shows after that, hence the wait
        // before tapping it.
        tap(screen, role)
        waitFor { description in visibleTexts(screen) }
        tap(screen, description)
    }

    @Test
    fun actAsPicksTheRoleOfANewChatAndMultiChatIsForSubscribers() {
        val list = actAs()
        // Without a subscription the multi-chat card opens PlanActivity, and opened waits for that
        // started intent.
        list.click(R.id.cardMultichat)
        assertEquals(PlanActivity::class.java.name, opened(list))
        pick(list, "Travel Guide", "Plans trips and finds places to see.")
        // The picked actor is passed to the chat as the ActAsData under "EXTRA_CHAT_GPT_ITEM".
        assertEquals("Travel Guide", nextStarted(list).getParcelableExtra<ActAsData>("EXTRA_CHAT_GPT_ITEM")!!.actAs)
        // Follow-up questions are paid: off in an unpaid user's new chat.
        assertEquals(false, ChatRepository.getLastRecentActAsChatMessage(7).single().isFollowUp)
    }

    @Test
    fun multiChatActorsAnswerEachOtherInTurnAndAnEditedPromptReachesTheStandIn() {
        // Multi-chat needs both a subscription and a signed-in user, so both are set before the
        // list opens.
        settings.isSubscribe = true
        ChatScreen.signIn()
        val list = actAs()
        list.click(R.id.cardMultichat)
        // The multi-chat card opens a second act-as list for the first actor, and picking there
        // opens another for the second actor.
        val first = actAs(nextStarted(list))
        pick(first, "Math Teacher", "Explains math step by step.")
        val second = actAs(nextStarted(first))
        pick(second, "Comedian", "Jokes about anything.")
        // rows is a lambda so that each call rereads the chat's current rows.
        val chat = ChatScreen.launch(ChatGptActivity::class.java, nextStarted(second))
        val rows = { ChatScreen.rows(chat) }
        // The two AI_DEFAULT rows, one prompt per actor, must be present before the question is
        // sent.
        waitFor(what = "the actors' prompts") { rows().count { it.role == "AI_DEFAULT" } == 2 }
        ChatScreen.send(chat, "Why is the sky blue?")
        fun answer(side: String) = rows().firstOrNull { it.role == "MULTI_CHAT_AI_$side" }
        // Messages are ordered by their time: the shadowed clock runs on as the looper idles.
        waitFor(what = "both actors' answers") {
            shadowOf(getMainLooper()).idleFor(ofMillis(10))
            // Both answers stream in, and a final "." on each is taken as the sign that it is
            // complete.
            listOf("LEFT", "RIGHT").all { answer(it)?.message.orEmpty().endsWith(".") }
        }
        chat.binding.imgPause.performClick()
        // The left actor's answer comes before the right actor's in the chat's rows.
        assertTrue(rows().indexOf(answer("LEFT")) < rows().indexOf(answer("RIGHT")))
        // Sending "Why is the sky blue?" yields the question without its "?", and its 5 words
        // reversed as "blue sky the is Why".
        assertEquals("As Math Teacher, here is my answer to \"Why is the sky blue\". It is about blue. Your 5 words in " +
            "reverse order, read: blue sky the is Why.", answer("LEFT")!!.message)
        // The right actor answers the left actor's answer, quoted with its comma dropped: "As Math
        // Teacher, here is my" becomes "As Math Teacher here is my".
        assertTrue(answer("RIGHT")!!.message!!.startsWith("As Comedian, here is my answer to \"As Math Teacher here is my"))

        // The second actor's prompt, edited in the chat's settings.
        chat.binding.txtHeader.performClick()
        // The settings dialog shows after the header click is handled, so the test waits until its
        // second edit button is shown.
        waitFor { getLatestDialog()?.findViewById<View>(R.id.imgEditPrompt2)?.isShown == true }
        getLatestDialog().findViewById<View>(R.id.imgEditPrompt2)!!.performClick()
        waitFor { getLatestDialog()?.findViewById<View>(R.id.et_prompt) != null }
        getLatestDialog().findViewById<EditText>(R.id.et_prompt)!!.setText("I want you to act as a sad clown.")
        getLatestDialog().findViewById<View>(R.id.btnSave)!!.performClick()
        // The prompts are read back from the backend through the app's data source, not from the
        // screen.
        fun prompts() = Injection.provideAppDataSource().getMultiChatBot().blockingGet().data!!.single().multiChatbotActors.map { it.promptPrefix }
        waitFor(what = "the edited prompt") { prompts()[1] == "I want you to act as a sad clown." }
        // The first actor's prompt is left as it was; only the second was changed.
        assertTrue(prompts()[0].startsWith("I want you to act as a math teacher."))
    }
}
