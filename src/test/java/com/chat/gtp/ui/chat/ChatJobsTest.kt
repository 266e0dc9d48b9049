/*
 * Exercises ChatGptActivity end to end under Robolectric, against the backend that ChatScreen
 * starts before each test and closes after it. Each test drives the screen with clicks,
 * long-clicks and dialog buttons through ChatScreen's helpers. It then waits until the local
 * ChatRepository, the app data source or the visible rows reach the expected state. Guest and
 * unpaid users are checked against gates that lead to PlanActivity, a limit dialog or a login.
 * signIn and settings.isSubscribe open the signed-in and subscribed paths. Shared helpers read
 * drawer titles, server history and shortcuts, and open a message's action menu or the chat's
 * settings sheet.
 */
package com.chat.gtp.ui.chat

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.speech.SpeechRecognizer
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.Injection
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.ui.chat.ChatScreen.ask
import com.chat.gtp.ui.chat.ChatScreen.inDialog
import com.chat.gtp.ui.chat.ChatScreen.inRow
import com.chat.gtp.ui.chat.ChatScreen.launch
import com.chat.gtp.ui.chat.ChatScreen.open
import com.chat.gtp.ui.chat.ChatScreen.rows
import com.chat.gtp.ui.chat.ChatScreen.send
import com.chat.gtp.ui.chat.ChatScreen.settle
import com.chat.gtp.ui.chat.ChatScreen.signIn
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.models.reqModel.CreateMultiChatBotReq
import com.chat.gtp.dialog.ChatBotSettingFragment
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.dialog.EditSideMenuTitleDialog
import com.chat.gtp.dialog.MessageSelectionDialog
import com.chat.gtp.dialog.SettingsBottomSheet
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.documents.OutputActivity
import com.chat.gtp.ui.login.CreateAccountActivity
import com.chat.gtp.ui.login.LoginActivity
import com.chat.gtp.ui.plan.PlanActivity
import com.chat.gtp.ui.shortcut.AddShortcutActivity
import com.chat.gtp.ui.shortcut.ShortcutListActivity
import com.chat.gtp.util.SwipeController
import com.chat.gtp.util.SwipeControllerActions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import java.time.Duration
import java.util.Date
import kotlinx.coroutines.runBlocking

/** The chat jobs through ChatGptActivity and the stand-in, with the unpaid gates. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    /**
     * Both are read through getters, so nothing is resolved when the test instance is built,
     * before ChatScreen.start has run.
     */
    private val server get() = Injection.provideAppDataSource()
    private val settings get() = AppSettingsRepository.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun backend() = ChatScreen.start()

    @After
    fun close() = ChatScreen.close()

    /**
     * Drawer titles, one per recent chat, in repository order. Tests compare whole lists, so order
     * and duplicates both count.
     */
    private fun titles() = ChatRepository.getLastChatMessage().map { it.message }
    /**
     * Only the first page of a chatbot's server history. The tests that use it hold one entry at
     * most, or call single() on it.
     */
    private fun history(bot: Long) = server.getChatBotHistory(bot, hashMapOf("page" to 1)).blockingGet().data!!
    /**
     * Shortcut names from the first server page, used to see saves and deletions arrive.
     */
    private fun shortcuts() = server.getShortCutList(hashMapOf("page" to 1)).blockingGet().data!!.map { it.name }

    private fun act(chat: ChatGptActivity, role: String, action: Int) {
        // Long-presses the message text of the newest row with this role, which opens
        // MessageSelectionDialog. indexOfLast picks the latest when several rows share the role.
        inRow(chat.binding.rvMessage, rows(chat).indexOfLast { it.role == role }, R.id.message).performLongClick()
        // Clicks the chosen action's view inside that dialog, found under its class-name tag.
        inDialog(chat, MessageSelectionDialog::class.java.name, action).performClick()
    }

    /** The chat's settings sheet, opened from its title (which takes a tap 2 s after the last; the clock starts near 0). */
    private fun settings(chat: ChatGptActivity): ChatBotSettingFragment {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        chat.binding.txtHeader.performClick()
        var fragment: ChatBotSettingFragment? = null
        // The settings fragment is nested in SettingsBottomSheet's child fragment manager, so both
        // tags are looked up. It is returned only once resumed, so its binding is ready for use.
        Screens.waitFor(what = "the settings") {
            fragment = chat.supportFragmentManager.findFragmentByTag(SettingsBottomSheet::class.java.name)?.childFragmentManager
                ?.findFragmentByTag(ChatBotSettingFragment::class.java.name) as? ChatBotSettingFragment
            fragment?.isResumed == true
        }
        return fragment!!
    }

    @Test
    fun typedMessageGetsTheStreamedAnswerAndTheChatItsTitle() {
        val chat = open()
        // The first row is the greeting for a normal user.
        assertEquals(chat.getString(R.string.str_default_message_for_normal_user), rows(chat).first().message)
        // The backend builds its reply from the prompt's words, so the exact text can be asserted.
        assertEquals("Here is my answer to \"Which rivers cross Paris\". It is about rivers, cross and paris. " +
            "Your 4 words in reverse order, read: Paris cross rivers Which.", ask(chat, "Which rivers cross Paris?").message)
        // The question sits just before the answer, second from the end.
        assertEquals("Human", rows(chat)[rows(chat).size - 2].role)
        // The title is derived from the first question: title-cased, without the question mark. It
        // reaches ChatRepository later, hence the wait.
        Screens.waitFor(what = "the title") { titles() == listOf("Which Rivers Cross Paris") }
    }

    @Test
    fun eleventhMessageOfTheDayUnpaidShowsGoUnlimitedAndSendsNothing() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()) // today for DateUtils.isToday, not 1970
        // Ten questions from today, filed under another recent chat id. Hitting the limit on the
        // next one shows that every human message of the day counts, not only this chat's.
        ChatRepository.insetMessages((1..10).map { ChatMessageEntity(recentMessageId = 999, message = "q$it", role = "Human") })
        val chat = open()
        send(chat, "One more question")
        Screens.waitFor(what = "the upgrade row") { rows(chat).any { it.role == "GO_UNLIMITED" } }
        settle()
        // The refused message adds a GO_UNLIMITED row and no question or answer rows.
        assertTrue(rows(chat).none { it.role == "Human" || it.role == "AI" })
        // Nothing new is stored; the ten seeded questions remain the only ones.
        assertEquals(10, ChatRepository.getAllHumanChatMessage().size)
        // Idling three seconds lets the screen's delayed move to PlanActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(PlanActivity::class.java.name, Screens.nextStarted(chat).component?.className)
    }

    @Test
    fun overlongPromptUnpaidOpensTheLimitDialog() {
        val chat = open()
        // A prompt long enough to trip the input limit for unpaid users.
        send(chat, "a".repeat(501))
        inDialog(chat, CommonDialog::class.java.name, R.id.btnPositive)
        // The dialog's "type" argument names which limit it reports.
        assertEquals("NON_SUB_INPUT_LIMIT", chat.supportFragmentManager.findFragmentByTag(CommonDialog::class.java.name)!!.requireArguments().getString("type"))
        settle()
        // No request was made, so no answer row appears.
        assertTrue(rows(chat).none { it.role == "AI" })
    }

    @Test
    fun guestSelectsRenamesDeletesAndClearsChats() {
        val chat = open()
        ask(chat, "Plan a picnic")
        Screens.waitFor(what = "the title") { titles() == listOf("Plan A Picnic") }
        // An older chat with explicit early dates, inserted straight into the database. It shows
        // second in the drawer, at position 1.
        val older = RecentChatMessageEntity(role = "NORMAL", message = "Older chat", isMessageSet = true, created = Date(1_000))
        ChatRepository.insertChatBot(older)
        ChatRepository.insetMessage(ChatMessageEntity(recentMessageId = older.id, message = "An old question", role = "Human", created = Date(2_000)))
        ChatRepository.insetMessage(ChatMessageEntity(recentMessageId = older.id, message = "An old answer", role = "AI", created = Date(3_000)))
        val drawer = chat.binding.included.rvRecentMessage
        Screens.waitFor(what = "both chats") { drawer.adapter!!.itemCount == 2 }
        chat.binding.included.cardNewChat.performClick() // a new chat needs a login
        assertEquals(CreateAccountActivity::class.java.name, Screens.nextStarted(chat).component?.className)

        // Tapping the second drawer row loads that chat's stored messages.
        inRow(drawer, 1, R.id.txtName).performClick()
        Screens.waitFor(what = "the older chat") { rows(chat).any { it.message == "An old question" } }
        inRow(drawer, 1, R.id.imgEdit).performClick()
        (inDialog(chat, EditSideMenuTitleDialog::class.java.name, R.id.txtMessage) as TextView).text = "Picnic ideas"
        inDialog(chat, EditSideMenuTitleDialog::class.java.name, R.id.btnPositive).performClick()
        Screens.waitFor(what = "the new name") { titles() == listOf("Plan A Picnic", "Picnic ideas") }
        inRow(drawer, 1, R.id.imgDelete).performClick()
        inDialog(chat, CommonDialog::class.java.name, R.id.btnPositive).performClick()
        // Deleting a chat also removes its messages, checked through the message count for its id.
        Screens.waitFor(what = "the deletion") { titles() == listOf("Plan A Picnic") && ChatRepository.getChatMessageCount(older.id) == 0L }
        chat.binding.included.llClearAll.performClick()
        inDialog(chat, CommonDialog::class.java.name, R.id.btnPositive).performClick()
        // Clear all leaves one default chat titled "Chat AI" and no stored questions.
        Screens.waitFor(what = "the cleared drawer") { titles() == listOf("Chat AI") && ChatRepository.getAllHumanChatMessage().isEmpty() }
    }

    @Test
    fun signedInChatAndItsHistoryReachTheStandIn() {
        signIn()
        val chat = open()
        val answer = ask(chat, "Plan a picnic")
        // Once signed in, the selected chat carries a chatbot id from the server.
        val bot = chat.viewModel.selectedRecentMsg!!.chatBotId!!
        // The answer's [HISTORY_ID: n] is kept, not shown.
        assertEquals("${history(bot).single().id}1".toLong() to answer.message, answer.chatHistoryId to history(bot).single().answer)
        // The first answer's title renames the chatbot through the rename dialog's callback.
        Screens.waitFor(what = "the title") { server.getChatBot().blockingGet().data!!.single().name == "Plan A Picnic" }

        // History comes back page by page when the list is scrolled up at its top.
        ChatRepository.removeChatByRecentMsdId(chat.viewModel.selectedRecentMsg!!)
        Screens.waitFor(what = "the emptied chat") { rows(chat).none { it.role == "AI" } }
        val list = chat.binding.rvMessage
        @Suppress("UNCHECKED_CAST")
        (RecyclerView::class.java.getDeclaredField("mScrollListeners").apply { isAccessible = true }.get(list) as List<RecyclerView.OnScrollListener>)
            .toList().forEach { it.onScrolled(list, 0, -40) }
        Screens.waitFor(what = "the history page") { rows(chat).map { it.message }.containsAll(listOf("Plan a picnic", answer.message)) }

        // A multi-select delete: DeleteBulkChatHistoryWorker blanks the answer on the stand-in.
        act(chat, "AI", R.id.tv_select_message)
        // The select action turns on select mode. The answer's radio button marks it for deletion.
        inRow(list, rows(chat).indexOfLast { it.role == "AI" }, R.id.radioButton).performClick()
        chat.binding.llDelete.performClick()
        // The input layout comes back once select mode ends.
        Screens.waitFor(what = "the deleted answer") { rows(chat).none { it.role == "AI" } && chat.binding.llInputLayout.isShown }
        // The answer is blanked on the server, not removed; the history still has its one entry.
        assertEquals("", history(bot).single().answer)

        // Clearing history empties it on the server but keeps the chatbot, which is deleted next
        // from the drawer.
        chat.binding.tvClearHistory!!.performClick()
        Screens.waitFor(what = "the cleared history") { history(bot).isEmpty() }
        inRow(chat.binding.included.rvRecentMessage, 0, R.id.imgDelete).performClick()
        inDialog(chat, CommonDialog::class.java.name, R.id.btnPositive).performClick()
        Screens.waitFor(what = "the deleted chat") { server.getChatBot().blockingGet().data!!.none { it.id == bot } }

        // Clear all leaves one fresh chat, created once on the stand-in.
        val bots = { server.getChatBot().blockingGet().data!!.size }
        // After that deletion the screen creates a fresh chat by itself: one chatbot on the server
        // and one recent chat locally.
        Screens.waitFor(what = "the fresh chat") { bots() == 1 && ChatRepository.getRecentChatCount() == 1L }
        chat.binding.included.llClearAll.performClick()
        inDialog(chat, CommonDialog::class.java.name, R.id.btnPositive).performClick()
        // Clear all must create exactly one more chatbot. settle then lets pending work finish, so
        // an extra creation would show in the final count.
        Screens.waitFor(what = "the chat after clearing") { bots() == 2 }
        ChatScreen.settle()
        assertEquals(2 to 1L, bots() to ChatRepository.getRecentChatCount())
    }

    @Test
    fun loginSyncsTheGuestsChatToTheStandIn() {
        val chat = open()
        val answer = ask(chat, "Plan a picnic").message
        Screens.waitFor(what = "the title") { titles() == listOf("Plan A Picnic") }
        // A unique email on each run, so registering never collides with an existing account.
        val email = "sync${System.nanoTime()}@example.com"
        // The account is registered and confirmed through the data source directly. The
        // confirmation code is read back from the test server.
        server.register(hashMapOf("first_name" to "Sam", "email" to email, "password" to "secret1", "os" to "android")).blockingGet()
        server.sendConfirmationCode(hashMapOf("email" to email)).blockingGet()
        server.confirmEmail(hashMapOf("email" to email, "code" to TestBackend.server.lastCode(email))).blockingGet()
        val login = launch(LoginActivity::class.java, Intent(chat, LoginActivity::class.java))
        login.findViewById<TextView>(R.id.edtEmail)!!.text = email
        login.findViewById<TextView>(R.id.edtPassword)!!.text = "secret1"
        login.findViewById<View>(R.id.btnContinue)!!.performClick()
        // Logging in through the screen starts the sync, so the wait is longer for the worker to
        // finish.
        Screens.waitFor(20_000, "SyncChatBotWorker") { login.isFinishing }
        val bot = server.getChatBot().blockingGet().data!!.single()
        // The synced chatbot keeps the guest chat's title.
        assertEquals("Plan A Picnic", bot.name)
        assertEquals("Plan a picnic" to answer, history(bot.id).single().let { it.prompt to it.answer })
        // The local recent chat for that actor now carries the server's chatbot id.
        assertEquals(bot.id, ChatRepository.getLastRecentActAsChatMessage(bot.actorId).single().chatBotId)
    }

    @Test
    fun messageActionsEditCopyShareMakePdfRegenerateAndDelete() {
        val chat = open()
        val answer = ask(chat, "Plan a picnic").message!!
        act(chat, "Human", R.id.tv_edit)
        // Edit puts the question back into the input box.
        assertEquals("Plan a picnic", chat.binding.edtMessage.text.toString())
        act(chat, "Human", R.id.tv_copy)
        assertEquals("Plan a picnic", chat.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        act(chat, "AI", R.id.tv_forward)
        // Sharing starts a chooser whose wrapped intent carries the answer as EXTRA_TEXT.
        assertEquals(answer, Screens.nextStarted(chat).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        act(chat, "AI", R.id.tv_create_pdf)
        val pdf = Screens.nextStarted(chat)
        // Create PDF opens OutputActivity with the answer in its "data" extra.
        assertEquals(OutputActivity::class.java.name to answer, pdf.component?.className to pdf.getStringExtra("data"))

        // The last answer is overwritten locally, so the regenerated text can be told apart from
        // the old.
        chat.viewModel.insertChatMessage(rows(chat).last().copy(message = "Stale answer"))
        Screens.waitFor(what = "the stale answer") { rows(chat).last().message == "Stale answer" }
        act(chat, "AI", R.id.tv_regenerate) // streams the answer anew into the same row
        // isAnimatedLBL set on the row marks an answer that has finished streaming.
        Screens.waitFor(what = "the new answer") { rows(chat).last().let { it.message == answer && it.isAnimatedLBL } }
        // Regenerate replaces the answer in place: there is still exactly one answer row.
        assertEquals(1, rows(chat).count { it.role == "AI" })
        act(chat, "Human", R.id.tv_delete)
        Screens.waitFor(what = "the deletion") { rows(chat).none { it.role == "Human" } }
    }

    @Test
    fun followUpQuestionsComeAfterTheAnswerAndATapSendsOne() {
        val chat = open()
        // Follow-ups are a subscriber option, so the user is marked subscribed first.
        settings.isSubscribe = true
        settings(chat).binding.swFollowUpQuestion.performClick()
        // The switch is saved on the selected recent chat, which the view model exposes.
        Screens.waitFor(what = "the chat's switch") { chat.viewModel.selectedRecentMsg?.isFollowUp == true }
        ask(chat, "Why is the sky blue?")
        Screens.waitFor(what = "the follow-ups") {
            // Follow-ups appear one a second, so each poll advances the looper by a second. The
            // wait ends when three rows have finished typing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // one a second
            rows(chat).count { it.role == "FOLLOW_UP" && !it.typingStatus } == 3
        }
        // The stand-in asks about the transcript's key words; "reverse" and "order" are only in
        // the end of the whole answer ("... in reverse order, read: ...").
        assertEquals(listOf("What else should I know about blue?", "How would you explain reverse to a child?",
            "What is your own experience with order?"), rows(chat).filter { it.role == "FOLLOW_UP" }.map { it.message })
        // The last follow-up is tapped and must be sent as a question, then answered in full.
        val question = rows(chat).last().message!!
        inRow(chat.binding.rvMessage, rows(chat).size - 1, R.id.message).performClick()
        Screens.waitFor(what = "its answer") { rows(chat).any { it.message == question } && rows(chat).last().let { it.role == "AI" && it.isAnimatedLBL } }
    }

    @Test
    fun sequencePhrasesAreKeptOnTheStandInAndSentAfterThePrompt() {
        signIn()
        val chat = open()
        settings.isSubscribe = true
        val bot = chat.viewModel.selectedRecentMsg!!.chatBotId!!
        val sheet = settings(chat).binding
        // Each phrase is added with the field's end icon. The wait makes sure it is listed before
        // the next phrase is typed.
        listOf("Summarize:", "Translate to French:").forEachIndexed { i, phrase ->
            sheet.edtAddMore.setText(phrase)
            sheet.tilAddMore.findViewById<View>(com.google.android.material.R.id.text_input_end_icon)!!.performClick()
            Screens.waitFor(what = phrase) { sheet.rvSequence.adapter!!.itemCount == i + 1 }
        }
        inRow(sheet.rvSequence, 0, R.id.iv_delete).performClick()
        // Deleting the first row also removes it on the server, leaving one phrase.
        Screens.waitFor(what = "the deletion") { server.getSequence(bot).blockingGet().map { it.phrase } == listOf("Translate to French:") }
        sheet.swSequence.performClick()
        // With sequence on, the view model must hold exactly the one remaining phrase.
        Screens.waitFor(what = "the switch") { chat.viewModel.selectedRecentMsg?.isSequence == true && chat.viewModel.sequenceObserver.value?.size == 1 }
        sheet.btnCancel.performClick()
        send(chat, "the weather in Rome")
        // One send gives two answers: one for the prompt itself and one for the phrase followed by
        // the prompt, as the question rows show.
        Screens.waitFor(20_000, "both answers") { rows(chat).count { it.role == "AI" && it.isAnimatedLBL } == 2 }
        assertEquals(listOf("the weather in Rome", "Translate to French: the weather in Rome"), rows(chat).filter { it.role == "Human" }.map { it.message })
    }

    @Test
    fun unpaidShortcutsAreListedButLeadToThePlans() {
        val chat = open()
        // Four shortcuts are listed for the unpaid user as well.
        Screens.waitFor(what = "the shortcuts") { (chat.binding.rvBottomMenu.adapter?.itemCount ?: 0) == 4 }
        inRow(chat.binding.rvBottomMenu, 0, R.id.txtName).performClick()
        // Tapping one opens the plans instead and leaves selectedShortcut empty.
        assertEquals(PlanActivity::class.java.name to "", Screens.nextStarted(chat).component?.className to chat.selectedShortcut)
        chat.binding.imgShortCut.performClick()
        // The add-shortcut button is gated the same way.
        assertEquals(PlanActivity::class.java.name, Screens.nextStarted(chat).component?.className)
    }

    @Test
    fun subscribedUserAppliesAddsEditsAndDeletesShortcuts() {
        signIn()
        val chat = open()
        settings.isSubscribe = true
        Screens.waitFor(what = "the shortcuts") { (chat.binding.rvBottomMenu.adapter?.itemCount ?: 0) == 4 }
        inRow(chat.binding.rvBottomMenu, 0, R.id.txtName).performClick()
        // Once subscribed, the chosen shortcut's suffix is added to the answer.
        assertTrue(ask(chat, "Plan a picnic").message!!.endsWith("(Make the answer shorter.)"))

        chat.binding.imgShortCut.performClick()
        // Fills the form and requires the save button to be enabled. It then waits for the screen
        // to finish and the name to reach the server. A null prompt leaves the prefilled field
        // untouched.
        fun save(screen: Activity, name: String, prompt: String? = "Answer in rhyme.") {
            screen.findViewById<TextView>(R.id.edtName)!!.text = name
            prompt?.let { screen.findViewById<TextView>(R.id.edtPrompt)!!.text = it }
            assertTrue(screen.findViewById<View>(R.id.txtRight)!!.isEnabled)
            screen.findViewById<View>(R.id.txtRight)!!.performClick()
            Screens.waitFor(what = name) { screen.isFinishing && name in shortcuts() }
        }
        save(launch(AddShortcutActivity::class.java, Screens.nextStarted(chat)), "Rhyme")
        val list = launch(ShortcutListActivity::class.java, Intent(chat, ShortcutListActivity::class.java))
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Four existing shortcuts plus the new one, which is row 4.
        Screens.waitFor(what = "the list") { rows.adapter?.itemCount == 5 }
        inRow(rows, 4, R.id.rowFG).performClick()
        // Only the name changes: the prefilled prompt is enough to save it.
        save(launch(AddShortcutActivity::class.java, Screens.nextStarted(list)), "Rhymes", prompt = null)

        // The row's swipe button, as SwipeController reports a tap on it.
        val swipe = (0 until rows.itemDecorationCount).map { rows.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val controller = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(swipe)
        (SwipeController::class.java.getDeclaredField("buttonsActions").apply { isAccessible = true }.get(controller) as SwipeControllerActions).onRightClicked(4)
        inDialog(list, CommonDialog::class.java.name, R.id.btnPositive).performClick()
        Screens.waitFor(what = "the deletion") { "Rhymes" !in shortcuts() }
    }

    @Test
    fun aShortcutRemovedElsewhereIsNotTakenAsSavedAndTheRefusalShows() {
        signIn()
        settings.isSubscribe = true
        // The shortcut exists when the list loads and is deleted on the server before the edit is
        // saved.
        val id = server.createShortcut(hashMapOf("name" to "Rhyme", "prompt_suffix" to "Answer in rhyme.")).blockingGet().body()!!.id
        val list = launch(ShortcutListActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ShortcutListActivity::class.java))
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)!!
        Screens.waitFor(what = "the list") { rows.adapter?.itemCount == 5 }
        server.deleteShortcut(id).blockingGet()
        inRow(rows, 4, R.id.rowFG).performClick()
        val edit = launch(AddShortcutActivity::class.java, Screens.nextStarted(list))
        edit.findViewById<TextView>(R.id.edtName)!!.text = "Rhymes"
        edit.findViewById<View>(R.id.txtRight)!!.performClick()
        Screens.waitFor(what = "the refusal") {
            // The server's refusal text, naming the id, shows in a dialog.
            ShadowDialog.getLatestDialog()?.let { "No shortcut $id" in Screens.visibleTexts(it.window!!.decorView) } == true
        }
        // The edit screen stays open, because the refused save does not count as saved.
        assertFalse(edit.isFinishing)
    }

    @Test
    fun multiChatsWithoutActorsOnTheStandInAreAllSynced() {
        signIn()
        // Two multi-chats with no actor are created on the server. Running the sync use case
        // directly must copy both into the local database.
        val ids = listOf("First", "Second").map { server.createMultiChatBot(CreateMultiChatBotReq(it)).blockingGet().body()!!.id }
        runBlocking { SyncMultiChatBotUseCase()() }
        // The filter keeps only ids found locally, so equality means every id was found, in order.
        assertEquals(ids, ids.filter { runBlocking { ChatRepository.findMultiChatBot(it) } != null })
    }

    @Test
    fun blankSendAsksForTheMicrophoneAndTheSpokenWordsLandInTheMessageBox() {
        val chat = open()
        send(chat, "  ")
        // A blank message starts voice input instead, asking for RECORD_AUDIO only.
        val asked = shadowOf(chat).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        shadowOf(chat.application).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The grant and the callback are both made by hand, so the screen's permission handler
        // runs as after a real prompt.
        chat.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // The recognizer reports two candidates; only the first goes into the message box.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("what is the tallest mountain", "what is the"))
        })
        assertEquals("what is the tallest mountain", chat.binding.edtMessage.text.toString())
        assertTrue(rows(chat).none { it.role == "Human" }) // the blank message was not sent
    }
}
