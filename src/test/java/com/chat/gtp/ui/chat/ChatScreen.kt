package com.chat.gtp.ui.chat

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.chat.gtp.Injection
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.repositaries.AppSettingsRepository
import com.google.gson.Gson
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The chat screen as the chat tests drive it. */
object ChatScreen {
    private val opened = mutableListOf<ActivityController<*>>()

    /** Chunks come apart, as over a network: the stored question shows before its answer streams in. */
    fun start() {
        TestBackend.start().chunkDelayMillis = 100
    }

    /** StreamResponse is app-wide: a screen left open would go on reading the next test's answers. */
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
        opened.clear()
        settle() // chunks already handed to the main thread go nowhere now, not into the next test
        TestBackend.server.chunkDelayMillis = 0
    }

    /** The chat as ChatGptActivity.startActivity(activity) opens it, once its welcome message shows. */
    fun open(): ChatGptActivity {
        val app = RuntimeEnvironment.getApplication()
        AppSettingsRepository.getInstance(app).setStartup(false)
        val intent = Intent(app, ChatGptActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return Screens.launch(ChatGptActivity::class.java, intent).also { opened += it }.get().also { chat ->
            Screens.waitFor(what = "the welcome message") { rows(chat).isNotEmpty() }
        }
    }

    fun <T : android.app.Activity> launch(type: Class<T>, intent: Intent): T =
        Screens.launch(type, intent).also { opened += it }.get()

    /** Signed in as Google sign-in leaves a user of the stand-in. */
    fun signIn() = AppSettingsRepository.getInstance(RuntimeEnvironment.getApplication())
        .setUserData(Gson().toJson(Injection.provideAppDataSource().googleLogin(hashMapOf("email" to "u${System.nanoTime()}@a.com")).blockingGet()))

    fun rows(chat: ChatGptActivity): List<ChatMessageEntity> =
        (chat.binding.rvMessage.adapter as ChatMessageAdapter).currentList

    fun send(chat: ChatGptActivity, text: String) {
        chat.binding.edtMessage.setText(text)
        chat.binding.imgSend.performClick()
    }

    /** Sends text and waits until its answer has streamed in whole: a second passes without a new chunk. */
    fun ask(chat: ChatGptActivity, text: String): ChatMessageEntity {
        send(chat, text)
        Screens.waitFor(what = "the answer to $text") { rows(chat).lastOrNull()?.let { it.role == "AI" && it.isAnimatedLBL } == true }
        do {
            val sofar = rows(chat).last().message
            settle()
        } while (rows(chat).last().message != sofar)
        return rows(chat).last()
    }

    /** A second of the screen's time, while the stand-in answers. */
    fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(100)
    }

    /** A view of the dialog shown under tag, once it shows. */
    fun inDialog(screen: androidx.fragment.app.FragmentActivity, tag: String, id: Int): View {
        var view: View? = null
        Screens.waitFor(what = "the dialog $tag") {
            view = (screen.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.takeIf { it.isShowing }?.findViewById(id)
            view != null
        }
        return view!!
    }

    /** A view of the row at position of list, laid out. */
    fun inRow(list: RecyclerView, position: Int, id: Int): View {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(id)!!
    }
}
