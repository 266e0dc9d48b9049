/*
 * Loads the en-US Polly voices for the saved engine and lets the user hear and keep one. When
 * Polly settings exist, init builds the client on the IO dispatcher, fetches voices, and posts
 * them to the voices LiveData, with a progress dialog shown during the fetch. setAIVoice stores
 * the choice either as the app-wide voice or on one chatbot. It then speaks a short SSML
 * introduction through a presigned MP3 URL played by MediaPlayer. setAIVoice relies on the client
 * that init sets up.
 */
package com.chat.gtp.ui.polly_voice_selection

import android.media.AudioAttributes
import android.media.MediaPlayer
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amazonaws.AmazonClientException
import com.amazonaws.services.polly.AmazonPollyPresigningClient
import com.amazonaws.services.polly.model.DescribeVoicesRequest
import com.amazonaws.services.polly.model.Engine
import com.amazonaws.services.polly.model.LanguageCode
import com.amazonaws.services.polly.model.OutputFormat
import com.amazonaws.services.polly.model.SynthesizeSpeechPresignRequest
import com.amazonaws.services.polly.model.TextType
import com.amazonaws.services.polly.model.Voice
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.ui.chat.pollyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.IOException

class VoiceListViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) :
    BaseViewModel(ChatGPTApp.Companion.instance) {

    /**
     * Holds an empty list until the fetch posts, and stays empty if the fetch throws.
     */
    var voices = MutableLiveData<ArrayList<Voice>>(ArrayList())

    var client: AmazonPollyPresigningClient? = null

    init {
        val pollySetting = appSettingDataSource.getPollySettings()
        pollySetting?.let {
            viewModelScope.launch(Dispatchers.IO) {
                showProgressDialog()
                client = pollyClient(it)

                val describeVoicesRequest = DescribeVoicesRequest()
                    .withLanguageCode(LanguageCode.EnUS.toString()).withEngine(it.type)
                try {
                    // Only AmazonClientException is caught and printed; the finally block hides
                    // the progress dialog whether or not the call succeeds.
                    val describeVoices = client!!.describeVoices(describeVoicesRequest)
                    voices.postValue(ArrayList(describeVoices.voices))
                } catch (e: AmazonClientException) {
                    e.printStackTrace()
                } finally {
                    hideProgressDialog()
                }
            }
        }
    }

    override fun subscribe() {}

    fun setAIVoice(voice: Voice, selectedChatBotID: Long?) {
        // Prefers the standard engine; for example, a voice listing only "neural" as a supported
        // engine is played with Neural.
        val engineType = if (voice.supportedEngines.contains(Engine.Standard.toString()))
            Engine.Standard
        else
            Engine.Neural

        viewModelScope.launch(Dispatchers.IO) {
            var rate = 100
            val text = ChatGPTApp.instance.getString(R.string.voice_introduction)
            val finalText = String.format(text, voice.name)

            // A null or -1 chatbot id stands for no chatbot, so the id is saved as the app-wide
            // voice; any other id updates that chatbot instead.
            if (selectedChatBotID == null || selectedChatBotID == -1L) {
                appSettingDataSource.setAiVoiceId(voice.id)
            } else {
                val chatBot = ChatRepository.findChatBotWithId(selectedChatBotID)
                chatBot?.let {
                    it.voiceId = voice.id
                    ChatRepository.updateRecentData(chatBot)
                    // Turns the chatbot's speed into a prosody percent, e.g. voiceSpeed 12 gives
                    // 120%; without a matching chatbot the rate stays 100.
                    rate = it.voiceSpeed * 10
                }
            }

            // Wraps the introduction in SSML so the prosody rate changes the speaking speed; the
            // text type below is set to SSML to match.
            val text2 = "<speak><prosody rate='${rate}%'>${finalText}</prosody></speak>"

            val presignSynthesizeSpeechRequest = SynthesizeSpeechPresignRequest()
                .withEngine(engineType)
                .withTextType(TextType.Ssml)
                .withText(text2)
                .withVoiceId(voice.id)
                .withOutputFormat(OutputFormat.Mp3)

            // A presigned URL lets MediaPlayer stream the MP3 straight from Polly over HTTP
            // without the app downloading it first.
            val presignedSynthesizeSpeechUrl =
                client?.getPresignedSynthesizeSpeechUrl(presignSynthesizeSpeechRequest)
            val mediaPlayer = MediaPlayer()
            val attributes: AudioAttributes =
                AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build()
            mediaPlayer.setAudioAttributes(attributes)
            try {
                mediaPlayer.setDataSource(presignedSynthesizeSpeechUrl.toString())
            } catch (e: IOException) {
                e.printStackTrace()
            }
            // Preparation runs asynchronously; playback starts in the prepared listener, and the
            // completion listener releases the player once the clip ends.
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener {
                it.start()
            }
            mediaPlayer.setOnCompletionListener {
                it.release()
            }
        }
    }
}
