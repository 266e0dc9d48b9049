/*
 * Posts a list of follow-up lines into the selected chat one at a time, one second apart, as
 * FOLLOW_UP text messages. A shared IntRef holds the next index, and each run moves it forward and
 * reposts itself through the handler until the last line has been handled. A line whose question
 * is empty after trimming is skipped, but it still uses up an index.
 */
package com.chat.gtp.ui.chat

import android.os.Handler

import com.chat.gtp.db.entity.ChatMessageEntity

import java.util.Date

import kotlin.jvm.internal.Ref

internal class SetObserverRunnable(
    private val index: Ref.IntRef,
    private val messages: List<String>,
    private val activity: ChatGptActivity,
    private val handler: Handler,
) : Runnable {
    override fun run() {
        var isFollowUpAdded = false
        // The list must not be empty, because the first run reads messages[0].
        val n = index.element
        index.element = index.element + 1
        // Text after the first ":" is the question; a line without ":" is kept whole
        var textToSend: List<String> = messages[n].split(":")
        if (1 < textToSend.size) {
            textToSend = textToSend.drop(1)
            isFollowUpAdded = true
        }

        // Any further colons become spaces: "1: a: b" splits into "1", " a", " b", then drops the
        // first part and trims to "a  b".
        val question = textToSend.joinToString(" ").trim()

        print("List Size::" + messages.size)
        print("N::$n")
        if (question.isNotEmpty()) {
            val currentTime = Date(System.currentTimeMillis())
            // Adding n keeps ids apart when times collide; for example, time 1000 with n 0 and n 1
            // gives ids 1000 and 1001.
            val msgId = currentTime.time + n
            // A recent message must be selected, because the !! on its id throws when none is
            // selected.
            activity.viewModel.insertChatMessage(
                ChatMessageEntity(
                    msgId,
                    activity.viewModel.selectedRecentMsg?.id!!,
                    question,
                    "text",
                    "FOLLOW_UP",
                    0,
                    n.toLong(),
                    false,
                    true,
                    isFollowUpAdded,
                    null,
                    null,
                    false,
                    null,
                    null,
                    false,
                    currentTime,
                    currentTime,
                    0L,
                    null,
                    null,
                    false,
                    false,
                    false
                )
            )
        }

        // With 3 lines, the runs for n 0 and n 1 repost after 1000 ms, and the run for n 2 stops.
        if (n < messages.size - 1) {
            handler.postDelayed(this, 1000)
        }
    }
}
