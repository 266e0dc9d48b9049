/*
 * Backs the startup screen: it loads landing messages, settings and the act-as list through RxJava
 * singles that run on the io scheduler and deliver on the ui scheduler, and it stores each result
 * in appSettingDataSource or LandingMessageRepository. Every subscription's Disposable goes to
 * addRxCall. Polly settings are read from local storage or fetched, and then a presigning client
 * is built on an IO coroutine. Two voice methods use that client to turn text into a presigned MP3
 * URL, play it with ExoPlayer and invoke a callback when playback ends or fails. resetVoiceOver
 * stops and releases both players.
 */
package com.chat.gtp.ui.startup

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.amazonaws.AmazonClientException
import com.amazonaws.services.polly.AmazonPollyPresigningClient
import com.amazonaws.services.polly.model.Engine
import com.amazonaws.services.polly.model.OutputFormat
import com.amazonaws.services.polly.model.SynthesizeSpeechPresignRequest
import com.amazonaws.services.polly.model.VoiceId
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.entity.LandingMessageEntity
import com.chat.gtp.db.repository.LandingMessageRepository
import com.chat.gtp.models.resmodels.ObjectBaseModel
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.chat.model.LandingMessageRes
import com.chat.gtp.ui.chat.pollyClient
import com.chat.gtp.ui.setting.PollySettingData
import com.chat.gtp.ui.setting.SettingsData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.gson.Gson
import io.objectbox.android.ObjectBoxLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * appSettingDataSource is the local store here: init reads Polly settings from it, and the success
 * callbacks write settings, the act-as JSON, Polly data and the landing-message flag into it.
 */
class StartUpViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource,
) : BaseViewModel(ChatGPTApp.instance) {

    var startUpMessages: MutableList<LandingMessageEntity> = mutableListOf()


    /**
     * Stays null until the coroutine launched by setAIVoiceClient assigns it. While it is null,
     * both voice methods return without playing and without invoking their callback.
     */
    var client: AmazonPollyPresigningClient? = null
    /**
     * Each call to the matching voice method builds a new player and overwrites this reference, so
     * resetVoiceOver only reaches the most recent player for each voice.
     */
    private var exoPlayer1: ExoPlayer? = null
    private var exoPlayer2: ExoPlayer? = null


    /**
     * Set to true after settings are stored and to false when the request fails, so observers get
     * exactly one value per getSettingsCall.
     */
    private val _settingSuccess = MutableLiveData<Boolean>()
    val settingSuccess: LiveData<Boolean> = _settingSuccess

    /**
     * When no Polly settings are stored, getPollySettings fetches them and its success callback
     * builds the client. In both branches, client is still null when construction finishes.
     */
    init {
        if (appSettingDataSource.getPollySettings() != null) {
            setAIVoiceClient()
        } else {
            getPollySettings()
        }
    }

    // The client is created asynchronously, so the first call may still return null.
    private fun setAIVoiceClient(): AmazonPollyPresigningClient? {
        // A client is created only when settings exist and none has been created yet. The method
        // returns the current field, not the client being built by this call.
        appSettingDataSource.getPollySettings()?.let { setting ->
            if (client == null) {
                viewModelScope.launch(Dispatchers.IO) {
                    client = pollyClient(setting)
                }
            }
        }
        return client
    }


    /**
     * Maps the response items to entities and persists them. The ObjectBox live data from
     * getChatMessage then gives the new rows to observers.
     */
    fun getLandingMessage() {
        appDataSource.getLandingMessages()
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object :
                SingleObserver<ObjectBaseModel<ArrayList<LandingMessageRes>>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: ObjectBaseModel<ArrayList<LandingMessageRes>>) {
                    hideProgressDialog()

                    if (t.isSuccess) {

                        val messages = t.data?.map {
                            LandingMessageEntity(
                                id = it.id?.toLong()!!,
                                message = it.message,
                                role = it.role,
                            )
                        }?.toMutableList()
                        messages?.let {
                            LandingMessageRepository.insetMessages(it)
                        }
                    }
                    // Runs for every response that reaches onSuccess, even when isSuccess is
                    // false, but is skipped when the call fails in onError.
                    appSettingDataSource.setLandingMessage(true)
                }

                override fun onError(e: Throwable) {
                    showSoftError.value = e
                }
            })
    }


    /**
     * Returns a live ObjectBox query, so observers see rows that getLandingMessage inserts later.
     */
    fun getChatMessage(): ObjectBoxLiveData<LandingMessageEntity> {
        return LandingMessageRepository.getModelsLiveData()
    }

    fun getSettingsCall(params: HashMap<String, Any>) {
        appDataSource.getSettings(params).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object :
                SingleObserver<SettingsData> {
                override fun onSuccess(t: SettingsData) {
                    // The settings are stored as a JSON string and not as objects, so readers have
                    // to deserialize them with a matching type.
                    val listSetting = Gson().toJson(t.settings)
                    appSettingDataSource.setSettings(listSetting)
                    _settingSuccess.value = true
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(error: Throwable) {
                    showSoftError.value = error
                    // Splash reads false as "settings answered": it moves on without them.
                    _settingSuccess.value = false
                }
            })
    }

    fun getActAsCall(params: HashMap<String, Any>) {
        appDataSource.getActAsList(params).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<ActAsData>>> {
                override fun onSuccess(t: ObjectBaseModel<ArrayList<ActAsData>>) {
                    // An empty error string counts as success. Otherwise the server's error text
                    // is shown and nothing is stored.
                    if (t.error.isEmpty()) {
                        val listSetting = Gson().toJson(t.data)
                        appSettingDataSource.setActAsList(listSetting)
                    } else {
                        showMessage.value = t.error
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(error: Throwable) {
                    showSoftError.value = error
                }
            })
    }

    /**
     * Plays the message with the Ruth neural voice. If the URL cannot be generated, the callback
     * runs at once, so callers can chain the next message in every case except a null client.
     */
    fun setMultiChatAIVoice1(message: String, callback: () -> Unit) {
        val client = setAIVoiceClient()
        val id = VoiceId.Ruth
        client?.let {
            viewModelScope.launch {
                // Presigning runs on Dispatchers.IO. The coroutine then resumes on
                // viewModelScope's main dispatcher, where the player is created.
                val url = withContext(Dispatchers.IO) {
                    // Create speech synthesis request.
                    val presignRequest = SynthesizeSpeechPresignRequest()
                        .withEngine(Engine.Neural)
                        .withText(message)
                        .withVoiceId(id)
                        .withOutputFormat(OutputFormat.Mp3)
                    try {
                        it.getPresignedSynthesizeSpeechUrl(presignRequest)
                    } catch (e: AmazonClientException) {
                        e.printStackTrace()
                        null
                    }
                }
                if (url != null) {
                    // The player is built on the main thread, so that thread delivers its listener
                    // callbacks.
                    exoPlayer1 = ExoPlayer.Builder(ChatGPTApp.appContext).build()
                    val mediaItem1 = MediaItem.fromUri(url.toString())
                    exoPlayer1?.setMediaItem(mediaItem1)
                    exoPlayer1?.prepare()
                    exoPlayer1?.playWhenReady = true
                    exoPlayer1?.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            // The player is released only after natural completion. The error path
                            // below calls the callback without releasing.
                            if (playbackState == Player.STATE_ENDED) {
                                exoPlayer1?.release()
                                callback.invoke()
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)
                            callback.invoke()
                        }
                    })
                } else {
                    callback.invoke()
                }
            }
        }
    }


    /**
     * Does the same as setMultiChatAIVoice1 but uses the Stephen voice and exoPlayer2. The
     * nullable message goes straight to withText.
     */
    fun setMultiChatAIVoice2(message: String?, callback: () -> Unit) {
        val client = setAIVoiceClient()
        val id = VoiceId.Stephen
        client?.let {
            viewModelScope.launch {
                val url = withContext(Dispatchers.IO) {

                    // Create speech synthesis request.
                    val presignRequest = SynthesizeSpeechPresignRequest()
                        .withEngine(Engine.Neural)
                        .withText(message)
                        .withVoiceId(id)
                        .withOutputFormat(OutputFormat.Mp3)
                    try {
                        it.getPresignedSynthesizeSpeechUrl(presignRequest)
                    } catch (e: AmazonClientException) {
                        e.printStackTrace()
                        null
                    }
                }
                if (url != null) {
                    exoPlayer2 = ExoPlayer.Builder(ChatGPTApp.appContext).build()
                    val mediaItem2 = MediaItem.fromUri(url.toString())
                    exoPlayer2?.setMediaItem(mediaItem2)
                    exoPlayer2?.prepare()
                    exoPlayer2?.playWhenReady = true
                    exoPlayer2?.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(playbackState: Int) {
                            super.onPlaybackStateChanged(playbackState)
                            if (playbackState == Player.STATE_ENDED) {
                                exoPlayer2?.release()
                                callback.invoke()
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            super.onPlayerError(error)
                            callback.invoke()
                        }
                    })
                } else {
                    callback.invoke()
                }
            }
        }
    }


    /**
     * Fetches Polly settings, stores them and then triggers client creation. Retrofit gives a null
     * body for unsuccessful HTTP responses, and in that case nothing is stored and client stays
     * null.
     */
    private fun getPollySettings() {
        appDataSource.getPollySettings()
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui()).subscribe(object : SingleObserver<Response<PollySettingData>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: Response<PollySettingData>) {
                    t.body()?.let {
                        appSettingDataSource.setPollySettings(it)
                        setAIVoiceClient()
                    }
                }

                override fun onError(error: Throwable) {
                    showSoftError.value = error
                }
            })
    }

    /**
     * Stops and releases whichever players were last assigned. The fields keep their references
     * afterwards.
     */
    fun resetVoiceOver() {
        exoPlayer1?.stop()
        exoPlayer2?.stop()
        exoPlayer1?.release()
        exoPlayer2?.release()
    }

    /**
     * Left empty: this ViewModel starts its work from init and from explicit calls rather than
     * from subscribe.
     */
    override fun subscribe() {}

}
