package com.chat.gtp.ui.chat

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.widget.Toast
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.inappbilling.Billing
import java.util.Locale
import pub.devrel.easypermissions.EasyPermissions

class ChatGptActivity :
    BaseActivity<ChatGptViewModel>(),
    ExpandableLayout.OnExpansionUpdateListener, Billing.UpdatePurchaseListener {


    lateinit var binding: ActivityChatGptBinding

    private lateinit var messageAdapter: ChatMessageAdapter

    private var speechRecognizer: SpeechRecognizer? = null
    private var speechRecognizerIntent: Intent? = null

    companion object {
        private const val EXTRA_CHAT_GPT_ITEM = "EXTRA_CHAT_GPT_ITEM"
        private const val EXTRA_IS_ACT_AS_CHAT = "EXTRA_IS_ACT_AS_CHAT"
        private const val EXTRA_IS_MULTI_CHAT = "EXTRA_IS_MULTI_CHAT"
        private const val EXTRA_MULTI_CHAT_ACTOR_1 = "EXTRA_MULTI_CHAT_ACTOR_1"
        private const val EXTRA_MULTI_CHAT_ACTOR_2 = "EXTRA_MULTI_CHAT_ACTOR_2"

        fun startActivity(activity: Activity) {
            val intent = Intent(activity, ChatGptActivity::class.java)
            // FLAG_ACTIVITY_CLEAR_TOP with NEW_TASK reuses an existing instance of this screen if
            // one is already on the task, instead of stacking a second one.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            activity.startActivityForResult(intent, 1001)
            activity.finishAffinity()
        }

        fun startActivity(activity: Activity, item: ActAsData, isActAs: Boolean) {
            val intent = Intent(activity, ChatGptActivity::class.java)
            intent.putExtra(EXTRA_CHAT_GPT_ITEM, item)
            intent.putExtra(EXTRA_IS_ACT_AS_CHAT, isActAs)
            activity.startActivityForResult(intent, 1001)
            // finishAffinity runs after the launch, so the caller and every activity below it in
            // the same task with the same affinity close. This overload sets no launch flags,
            // unlike the other two.
            activity.finishAffinity()
        }

        fun startActivity(activity: Activity, firstActor: ActAsData, secondActor: ActAsData) {
            val intent = Intent(activity, ChatGptActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.putExtra(EXTRA_MULTI_CHAT_ACTOR_1, firstActor)
            intent.putExtra(EXTRA_MULTI_CHAT_ACTOR_2, secondActor)
            intent.putExtra(EXTRA_IS_MULTI_CHAT, true)
            activity.startActivityForResult(intent, 1001)
            activity.finishAffinity()
        }
    }

    fun setBSUpdateCallBack(chatBotData: RecentChatMessageEntity) {
        viewModel.setSelectedRecentMsg(chatBotData)
        setTitleVoiceIcon()
        // With no messages there is nothing to rewrite; only the selection and title icon change.
        if (messageAdapter.currentList.isNotEmpty()) {
            if (!chatBotData.isMultiChat) {
                // Single chat: the first message carries the chatbot's prompt prefix
                messageAdapter.currentList.getOrNull(0)?.let { message ->
                    message.message = chatBotData.promptPrefix
                    // The message was changed in place, so the old and new lists hold the same
                    // instance and diffing may see no change; notifyItemChanged forces row 0 to
                    // rebind.
                    val list = messageAdapter.currentList.toMutableList()
                    list[0] = message
                    messageAdapter.submitList(list)
                    messageAdapter.notifyItemChanged(0)
                }
            } else {
                // Multi chat: the first two messages carry the prompt prefixes of the two actors
                val list = messageAdapter.currentList.toMutableList()
                messageAdapter.currentList.getOrNull(0)?.let { message ->
                    chatBotData.multiChatbotActors?.getOrNull(0)?.let { actor ->
                        message.message = actor.promptPrefix
                        list[0] = message
                    }
                }
                messageAdapter.currentList.getOrNull(1)?.let { message ->
                    chatBotData.multiChatbotActors?.getOrNull(1)?.let { actor ->
                        message.message = actor.promptPrefix
                        list[1] = message
                    }
                }
                messageAdapter.submitList(list)
                messageAdapter.notifyItemRangeChanged(0, 2)
            }
        }
    }

    fun handleCommonDialogCallBack(isPositive: Boolean, type: String) {
        when (type) {
            "DELETE_CONVERSATION" -> {
                // A negative answer does nothing. The selection is cleared after both stores are
                // wiped, before a fresh recent message is added.
                if (isPositive) {
                    viewModel.clearAllRecentChatMessage()
                    viewModel.clearAllChatMessage()
                    toast(getString(R.string.delete_all_chat_successfully))
                    viewModel.setSelectedRecentMsg(null)
                    addRecentMessage(true)
                }
            }

            "NON_SUB_INPUT_LIMIT" -> {
                if (isPositive) {
                    moveToPlanActivity()
                }
            }
        }
    }

    fun handleCommonDialogCallBackWithRecentChat(
        isPositive: Boolean,
        recentChatMessageEntity: RecentChatMessageEntity?,
        type: String
    ) {
        when (type) {
            "DELETE_RECENT_CHAT" -> {
                if (isPositive) {
                    recentChatMessageEntity?.let { item ->
                        if (item.chatBotId != null && viewModel.appSettingDataSource.isLogin()) {
                            viewModel.deleteChatBotCall(item)
                        } else {
                            deleteRecentChatFromLocal(item)
                        }
                    }
                }
            }
        }
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    override fun updateErrorView(error: String) {

    }

    override fun onExpansionUpdate(expansionFraction: Float, state: Int) {

    }

    private fun clearMessagesFromLocal() {
        viewModel.selectedRecentMsg?.let {
            // With no selected recent chat nothing is removed, but the toast is still shown.
            viewModel.removeChatByRecentMsdId(it)
        }
        Toast.makeText(
            getActivity(),
            getString(R.string.messages_deleted_successfully),
            Toast.LENGTH_LONG
        ).show()
    }


    private fun startAudioRecording() {
        // This is a no-op until setSpeechRecognizer has created the recognizer.
        speechRecognizer?.startListening(speechRecognizerIntent)
    }

    private fun setSpeechRecognizer() {
        // All three timing extras use 25000 ms, i.e. 25 seconds.
        speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS, 25000L
        )
        speechRecognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS, 25000L
        )
        speechRecognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS, 25000L
        )
        speechRecognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        speechRecognizerIntent?.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault()
        )

        // SpeechRecognizer methods must be called from the main thread.
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this)

        speechRecognizer?.setRecognitionListener(object : RecognitionListener {
            override fun onReadyForSpeech(bundle: Bundle) {
                // Show recording UI when ready for speech
                showRecordingUI(true)
            }

            override fun onBeginningOfSpeech() {

            }

            override fun onRmsChanged(rmsdB: Float) {
                // Update wave amplitude scale based on RMS changes
                val scale = when {
                    rmsdB < 2 -> 0.5f // Quiet
                    rmsdB in 2f..4f -> 0.7f
                    rmsdB in 4f..6f -> 0.9f
                    rmsdB in 6f..8f -> 1.1f
                    rmsdB in 8f..10f -> 1.3f
                    else -> 1.0f
                }
                binding.dswv.baseWaveAmplitudeScale = scale
            }

            override fun onBufferReceived(bytes: ByteArray) {

            }

            override fun onEndOfSpeech() {
                // Hide recording UI when speech ends
                showRecordingUI(false)
            }

            override fun onError(error: Int) {
                // Hide recording UI on error
                showRecordingUI(false)
            }

            override fun onResults(bundle: Bundle) {
                val data = bundle.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                // Only the top match is used. If the list is missing or empty, the input field is
                // left unchanged.
                data?.let { matches ->
                    val recognizedText = matches.getOrNull(0)
                    recognizedText?.let {
                        binding.edtMessage.apply {
                            setText(it)
                            // Puts the cursor after the recognized text.
                            setSelection(it.length)
                        }
                    }
                }
            }

            override fun onPartialResults(bundle: Bundle?) {

            }

            override fun onEvent(eventType: Int, params: Bundle?) {

            }
        })
    }


    private val permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
    )

    private fun requestAudioPermission(): Boolean {
        // Returns false while the permission dialog is shown, so the caller must start recording
        // again after the grant (request code 102).
        if (!EasyPermissions.hasPermissions(this, *permissions)) {
            requestPermissions(
                this,
                getString(R.string.microphone_permision_is_required_to_access_audio),
                102,
                *permissions
            )
            return false
        } else {
            return true
        }
    }

    override fun onPause() {
        super.onPause()
        // Any ongoing speech is cancelled whenever this screen pauses.
        viewModel.cancelSpeak()
    }

    private fun chooseImageFromGallery() {

    }
}
