/*
 * Ignores the stream result and always starts the activity's follow-up question flow.
 */
package com.chat.gtp.ui.chat

internal class CallStreamApiCallback(
    private val activity: ChatGptActivity,
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        activity.startFollowingQuestionFlow()
    }
}
