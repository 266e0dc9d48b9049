/*
 * Backs the chatbot actor screens by fetching top and popular actor lists, categories and actor
 * details, and by deleting an actor, all through Rx calls on appDataSource. Each call runs on the
 * io scheduler, delivers on the ui scheduler and registers its Disposable through addRxCall;
 * results go into LiveData fields, while errors go to showMessage or showSoftError. The class also
 * plays a voice sample with a shared ExoPlayer. setChatBotData loads the sample URL, and the play
 * and stop methods toggle _isPlaying, which switchMap turns into per-second audioProgress ticks.
 * onCleared releases the player.
 */
package com.chat.gtp.ui.aiChatbot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.models.BaseModel
import com.chat.gtp.models.resmodels.ObjectBaseModel
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.aiChatbot.model.CategoryData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import io.objectbox.android.ObjectBoxLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import com.chat.gtp.webservice.errorMessage
import retrofit2.Response
import kotlin.math.ceil

class AIChatbotViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : BaseViewModel(ChatGPTApp.instance) {

    /**
     * Kept so playSampleVoice can load the same sample URL again after playback has ended.
     */
    private var chatBotData: ActAsData? = null
    var showApiProgress = MutableLiveData<Boolean>()
    var topChartListResponse = MutableLiveData<ObjectBaseModel<ArrayList<ActAsData>>>()
    var popularListResponse = MutableLiveData<ObjectBaseModel<ArrayList<ActAsData>>>()
    var actorCategoriesResponse = MutableLiveData<ArrayList<CategoryData>>()
    var actorDetailsResponse = MutableLiveData<ActAsData>()
    /**
     * Declared lazy, but the _isPlaying initializer reads it, so the player is built while the
     * ViewModel is being constructed.
     */
    val exoPlayer: ExoPlayer by lazy {
        ExoPlayer.Builder(ChatGPTApp.instance).build()
    }

    /**
     * Whole seconds; stays 0 until the player first reports STATE_READY.
     */
    private val _duration: MutableLiveData<Long> = MutableLiveData(0)
    val duration: LiveData<Long> get() = _duration

    private val _isPlaying: MutableLiveData<Boolean> = MutableLiveData(exoPlayer.isPlaying)
    val isPlaying: LiveData<Boolean> get() = _isPlaying

    // Emits the playback position in seconds once per second while playing.
    val audioProgress = isPlaying.switchMap {
        // switchMap drops the previous block whenever isPlaying changes, and a false value emits
        // nothing, so the progress stays at its last emitted second.
        liveData {
            while (true) {
                if (!it) {
                    break
                }
                // Rounds up to whole seconds, so a position of 1500 ms emits 2.
                emit(ceil((exoPlayer.currentPosition / 1000.0)).toInt())
                delay(1000)
            }
        }
    }

    /**
     * A null actor or a missing URL leaves the player's current media item in place.
     */
    fun setChatBotData(chatBotData: ActAsData?) {
        this.chatBotData = chatBotData
        this.chatBotData?.voiceSampleAudioUrl?.let {
            setExoplayer(url = it)
        }
    }

    fun getChatMessage(): ObjectBoxLiveData<ChatMessageEntity> = ChatRepository.getModelsLiveData()

    /**
     * An empty error string counts as success; otherwise the server text goes to showMessage and
     * topChartListResponse keeps its previous value.
     */
    fun getTopChartListCall(params: HashMap<String, Any>) {
        appDataSource.getTopActorList(params = params).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui()).subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<ActAsData>>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: ObjectBaseModel<ArrayList<ActAsData>>) {
                    if (t.error.isEmpty()) {
                        topChartListResponse.value = t
                    } else {
                        showMessage.value = t.error
                    }
                }

                override fun onError(e: Throwable) {
                    showSoftError.value = e
                }
            })
    }

    fun getPopularListCall(params: HashMap<String, Any>) {
        // The progress flag is set before the request, and each callback clears it.
        showApiProgress.value = true
        appDataSource.getPopularList(params).subscribeOn(Scheduler.io()).observeOn(Scheduler.ui()).subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<ActAsData>>> {
            override fun onSubscribe(d: Disposable) {
                addRxCall(d)
            }

            override fun onSuccess(t: ObjectBaseModel<ArrayList<ActAsData>>) {
                showApiProgress.value = false
                if (t.error.isNullOrEmpty()) {
                    popularListResponse.value = t
                } else {
                    showMessage.value = t.error
                }
            }

            override fun onError(e: Throwable) {
                showApiProgress.value = false
                showSoftError.value = e
            }
        })
    }

    fun getActorCategories(params: java.util.HashMap<String, Any>) {
        appDataSource.getActorsCategories(params).subscribeOn(Scheduler.io()).observeOn(Scheduler.ui()).subscribe(object : SingleObserver<ArrayList<CategoryData>> {
            override fun onSubscribe(d: Disposable) {
                addRxCall(d)
            }

            // The list is posted as received, with no error-field check.
            override fun onSuccess(t: ArrayList<CategoryData>) {
                actorCategoriesResponse.value = t
            }

            override fun onError(e: Throwable) {
                showApiProgress.value = false
                showSoftError.value = e
            }
        })
    }

    /**
     * Counts locally stored messages for the actor and narrows the result to Int.
     */
    fun getActorMessageCount(acAsId: Long) = ChatRepository.getActorMessageCount(acAsId).toInt()


    /**
     * Replaces the media item and prepares it, then attaches a listener that reports the duration
     * and marks playback as stopped when it ends or fails.
     */
    private fun setExoplayer(url: String) {
        val item = MediaItem.fromUri(url)
        exoPlayer.setMediaItem(item)
        exoPlayer.prepare()

        exoPlayer.addListener(object : Player.Listener {

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                _isPlaying.postValue(false)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    Player.STATE_READY -> {
                        // Integer division of milliseconds, so 90500 ms becomes 90 seconds.
                        _duration.postValue(exoPlayer.duration / 1000)
                    }

                    Player.STATE_ENDED -> {
                        _isPlaying.postValue(false)
                        playerState = "IDLE"
                    }
                }
            }
        })
    }

    var playerState = "IDLE"

    fun playSampleVoice() {
        // An ended player has its source set and prepared again before play so the sample starts
        // over; without a stored URL, nothing happens.
        if (exoPlayer.playbackState == Player.STATE_ENDED) {
            chatBotData?.voiceSampleAudioUrl?.let {
                setExoplayer(it)
                exoPlayer.play()
                // Setting true restarts the audioProgress loop through switchMap.
                _isPlaying.postValue(true)
            }
        } else {
            exoPlayer.play()
            _isPlaying.postValue(true)
        }
    }

    /**
     * Reads the player directly, not the _isPlaying LiveData, so it can differ from isPlaying
     * until a posted value arrives.
     */
    fun isSampleVoicePlaying() = exoPlayer.isPlaying

    fun setSeekTo(progress: Int) {
        // Converts seconds to milliseconds, so 12 seeks to 12000 ms.
        exoPlayer.seekTo(progress * 1000L)

    }

    fun stopSampleVoice() {
        exoPlayer.pause()
        // Posting false ends the audioProgress loop and freezes the reported position.
        _isPlaying.postValue(false)
    }

    override fun onCleared() {
        super.onCleared()
        // Frees the player's resources; the exoPlayer instance is not usable after this.
        exoPlayer.release()
    }

    /**
     * Left empty; this ViewModel starts no work on subscribe.
     */
    override fun subscribe() {
    }

    fun getActorDetails(actorID: Int) {
        // Progress is shown here and cleared in both callbacks.
        showApiProgress.value = true
        appDataSource.getActorDetails(actorID).subscribeOn(Scheduler.io()).observeOn(Scheduler.ui()).subscribe(object : SingleObserver<ActAsData> {
            override fun onSubscribe(d: Disposable) {
                addRxCall(d)
            }

            override fun onSuccess(t: ActAsData) {
                showApiProgress.value = false
                actorDetailsResponse.value = t
            }

            override fun onError(e: Throwable) {
                showApiProgress.value = false
                showSoftError.value = e
            }
        })
    }


    /**
     * Receives true only when the delete request answers 204.
     */
    private val _deleteActorObserver = MutableLiveData<Boolean>()
    val deleteActorObserver: LiveData<Boolean> get() = _deleteActorObserver

    fun deleteMyActorCall(shortcutID: Int) {
        // Uses the base progress dialog rather than showApiProgress, and both callbacks hide it.
        showProgressDialog()
        appDataSource.deleteActor(shortcutID).subscribeOn(Scheduler.io()).observeOn(Scheduler.ui()).subscribe(object : SingleObserver<Response<BaseModel>> {
            override fun onSubscribe(d: Disposable) {
                addRxCall(d)
            }

            override fun onSuccess(t: Response<BaseModel>) {
                hideProgressDialog()
                // 204 No Content counts as deleted. Other codes show the error body's message only
                // when it is non-empty, and otherwise stay silent.
                if (t.code() == 204) {
                    _deleteActorObserver.postValue(true)
                } else if (t.errorMessage().isNullOrEmpty().not()) {
                    showMessage.value = t.errorMessage()
                }
            }

            override fun onError(e: Throwable) {
                hideProgressDialog()
                showSoftError.value = e
            }
        })
    }
}
