/*
 * Loads voice lists for a voice picker and builds sample-audio links. getPollyVoiceList fetches
 * Polly voices on an IO coroutine and keeps the client it used. getSampleAudioURL reuses that
 * client to presign a spoken introduction, so the list must be fetched first. getElevenLabVoices
 * fetches the other voice list through an Rx call, and results and errors reach the UI through
 * LiveData.
 */
package com.chat.gtp.ui.polly_voice_selection

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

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
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.chat.model.ElevenIOVoice
import com.chat.gtp.ui.chat.pollyClient
import com.chat.gtp.ui.chat.model.ElevenIOVoicesRes

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import retrofit2.Response

class SelectVoiceViewModel(
  val appSettingDataSource: IAppSettingsDataSource,
  private val appDataSource: IAppDataSource
) : BaseViewModel(ChatGPTApp.instance) {

  /**
   * Set only by getPollyVoiceList, and null until that coroutine runs.
   */
  var client: AmazonPollyPresigningClient? = null
  /**
   * Starts as an empty list rather than null.
   */
  var voices: MutableLiveData<ArrayList<Voice>> = MutableLiveData(ArrayList())
  var elevanLabVoices: MutableLiveData<ArrayList<ElevenIOVoice>> = MutableLiveData(ArrayList())
  var showApiProgress = MutableLiveData<Boolean>()

  public override fun subscribe() {

  }

  fun getPollyVoiceList() {
    // Without stored Polly settings nothing is fetched and no error is posted.
    val setting = appSettingDataSource.pollySettings ?: return
    viewModelScope.launch(Dispatchers.IO) {
      client = pollyClient(setting)
      // Requests only en-US voices for the engine named in the settings.
      val req = DescribeVoicesRequest()
        .withLanguageCode(LanguageCode.EnUS.toString())
        .withEngine(setting.type)

      try {
        val resVoices = client!!.describeVoices(req)
        // Uses postValue because this runs off the main thread.
        voices.postValue(ArrayList(resVoices.voices))
      } catch (e: Exception) {
        showSoftError.postValue(e)
      }
    }
  }

  fun getElevenLabVoices() {
    // setValue here requires a main-thread caller.
    showApiProgress.value = true
    appDataSource.getElevenIOVoices()
      .subscribeOn(Scheduler.io())
      .observeOn(Scheduler.ui())
      .subscribe(object : SingleObserver<Response<ElevenIOVoicesRes>> {
        override fun onSubscribe(d: Disposable) {
          addRxCall(d)
        }

        override fun onSuccess(t: Response<ElevenIOVoicesRes>) {
          showApiProgress.value = false
          // A response without a body, such as an HTTP error, only clears the progress flag.
          t.body()?.let { elevanLabVoices.postValue(it.voices as ArrayList<ElevenIOVoice>) }
        }

        override fun onError(e: Throwable) {
          showApiProgress.value = false
          showSoftError.value = e
        }
      })
  }


  /**
   * Prefers the standard engine, so a voice listing only "neural" gets Engine.Neural. If client is
   * still null, the result is the string "null".
   */
  fun getSampleAudioURL(voice: Voice): String {
    // Create speech synthesis request.
    val engine =
      if (voice.supportedEngines.contains(Engine.Standard.toString())) Engine.Standard else Engine.Neural

    var text = String.format(
      ChatGPTApp.instance.getString(R.string.voice_introduction),
      voice.name
    )
    // TextType.Ssml below makes Polly treat these tags as markup, not spoken text.
    text = "<speak><prosody rate='100%'>$text</prosody></speak>"
    val presignedSynthesizeSpeechRequest =
      SynthesizeSpeechPresignRequest() // Set text to synthesize.
        .withEngine(engine).withTextType(TextType.Ssml).withText(text) // Set voice selected by the user.
        .withVoiceId(voice.id) // Set format to MP3.
        .withOutputFormat(OutputFormat.Mp3)
    // Get the presigned URL for synthesized speech audio stream.
    return client?.getPresignedSynthesizeSpeechUrl(presignedSynthesizeSpeechRequest).toString()
  }
}
