/*
 * Backs the chat screen. It sends chat, follow-up, sequence, chatbot and history requests through
 * appDataSource using RxJava, and it reads and writes stored messages through ChatRepository. It
 * also turns reply text into speech that ExoPlayer plays. Streamed bodies go through
 * followUpQueEvents, which emits one line at a time; observers then collect these lines into
 * followUpList or only log them, and they report the outcome through LiveData or a callBack. For
 * voice, speak() appends text to the voiceOverMessage buffers. A coroutine then takes 30-word
 * chunks from the buffer, fetches audio for each, and queues it on streamExoPlayer. Each chunk
 * lowers the stored purchaseCharacter balance. The init block sets up the voice client, settings,
 * user data and stream player, and onCleared stops all audio.
 */
package com.chat.gtp.ui.chat

import android.util.Log
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.amazonaws.services.polly.AmazonPollyPresigningClient
import com.amazonaws.services.polly.model.VoiceId
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.extension.createMediaSourceFromUrl
import com.chat.gtp.extension.toBoolToInt
import com.chat.gtp.extension.visible
import com.chat.gtp.models.BaseModel
import com.chat.gtp.models.reqModel.CreateMultiChatBotReq
import com.chat.gtp.models.reqModel.CreateSequenceReq
import com.chat.gtp.models.reqModel.MessageReq
import com.chat.gtp.models.reqModel.MultiChatMessageReq
import com.chat.gtp.models.resmodels.ObjectBaseModel
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.chat.model.ChatRes
import com.chat.gtp.ui.chat.model.CreateChatbotResponse
import com.chat.gtp.ui.chat.model.CreateMultiChatbotResponse
import com.chat.gtp.ui.chat.model.CreateSequenceRes
import com.chat.gtp.ui.chat.model.DefaultMessageItem
import com.chat.gtp.ui.chat.model.ElevenIOSettingRes
import com.chat.gtp.ui.chat.model.ElevenIOTTSReq
import com.chat.gtp.ui.chat.model.GetSequenceRes
import com.chat.gtp.ui.chat.model.MultiChatBotHistoryData
import com.chat.gtp.ui.login.UserData
import com.chat.gtp.ui.shortcut.ShortcutData
import com.chat.gtp.webservice.GsonUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ConcatenatingMediaSource
import com.google.android.exoplayer2.source.MediaSource
import io.objectbox.android.ObjectBoxLiveData
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.IOException
import kotlin.math.abs
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okio.BufferedSource
import com.chat.gtp.webservice.errorMessage
import retrofit2.Response
import timber.log.Timber

/**
 * appSettingDataSource holds persisted values such as the character balance, the login flag and
 * the comma-separated list of synced chatbot ids. appDataSource makes every network call. Each Rx
 * subscription is handed to addRxCall from BaseViewModel as soon as it subscribes.
 */
class ChatGptViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : BaseViewModel(ChatGPTApp.instance) {

    var isMultiChatRunning = false
    /**
     * Holds the subscription of the most recent completions stream. Each new stream replaces it,
     * so only the latest one can be cancelled through this field. Disposing it reaches that
     * stream's doOnDispose, which reports false to its callBack.
     */
    var streamReqDisposable: Disposable? = null

    /**
     * Fed from an observer that runs on Scheduler.io(), so it is only written with postValue. It
     * carries follow-up questions and sequence answers alike.
     */
    private val _followUpQueResObserver = MutableLiveData<List<String>>()
    val followUpQueResObserver: LiveData<List<String>> get() = _followUpQueResObserver

    /**
     * Holds the sequence list after it has been sorted with GetSequenceOrderComparator.
     */
    private val _sequenceObserver = MutableLiveData<ArrayList<GetSequenceRes>>()
    val sequenceObserver: LiveData<ArrayList<GetSequenceRes>> get() = _sequenceObserver

    /**
     * Starts false and is set to true after a 204 from clearChatBotHistory. Nothing in this class
     * sets it back to false.
     */
    private val _clearChatBotHistoryObserver = MutableLiveData(false)
    val clearChatBotHistoryObserver: LiveData<Boolean> get() = _clearChatBotHistoryObserver

    /**
     * Receives the deleted entity only when the server answered 204, so observers can drop it from
     * the list.
     */
    private val _deleteChatBotObserver = MutableLiveData<RecentChatMessageEntity>()
    val deleteChatBotObserver: LiveData<RecentChatMessageEntity> get() = _deleteChatBotObserver

    /**
     * Shared by getFollowUpQuestion and getGetSequenceAns. Both clear it when they start, add each
     * cleaned line to it, and post it when the stream completes.
     */
    val followUpList = arrayListOf<String>()
    /**
     * Lets only one follow-up request run at a time. onComplete and onError both set it back to
     * false so the next call can go ahead.
     */
    private var isFollowUpReqRunning = false

    var isRegenerateChatStream = false
    var shortcutListResponse = MutableLiveData<ObjectBaseModel<ArrayList<ShortcutData>>>()
    /**
     * Read with value!! and written with value on the main thread by the history fetchers, so its
     * initial false must stay non-null. Results post false once a page has been handled.
     */
    var isFetchHistoryRunning = MutableLiveData(false)
    /**
     * Set to HISTORY_PAGINATION before a history page is requested and to CHAT_CHANGE when the
     * shown chat id changes. This class only writes it.
     */
    var insertedRangType = ""
    var isLoading = MutableLiveData(false)
    val isLoadingObserver: LiveData<Boolean> = isLoading

    /**
     * Player for single-voice playback from setAIVoice and testElevenIOVoice. A new instance is
     * built for each utterance, and cancelSpeak releases it.
     */
    var exoPlayer: ExoPlayer? = null
    /**
     * Player for actor position 0, which speaks with the Polly voice Ruth.
     */
    var exoPlayer1: ExoPlayer? = null
    /**
     * Player for the second actor, which speaks with the Polly voice Stephen.
     */
    var exoPlayer2: ExoPlayer? = null
    /**
     * Polly presigning client. setAIVoiceClient returns it and, while it is null, launches
     * createVoiceClient whenever Polly settings exist.
     */
    var client: AmazonPollyPresigningClient? = null
    var userData: UserData? = null
    /**
     * True while no actor-0 playback is in progress. speak() sets it to false when it starts voice
     * 1. A missing balance or cancelSpeak sets it back to true, so the next fragment starts voice
     * 1 again.
     */
    var isFreshVoiceOver = true
    /**
     * Text still waiting to be spoken by the single-voice stream. speak() appends to it, and
     * setAIVoiceNew or setAIVoice remove text from it.
     */
    var voiceOverMessage = ""
    var voiceOverMessage1 = ""
    var voiceOverMessage2 = ""
    /**
     * Starts true. While it is true, speak() ignores fragments unless isOnlyVoiceOver is passed,
     * and stream onComplete reports false instead of true.
     */
    var isChatStreamDispose = true
    /**
     * Coroutine that runs the setAIVoiceNew chunk loop. The STATE_ENDED listener checks whether it
     * is still active to decide if playback has finished for good.
     */
    var streamJob: Job? = null
    /**
     * One player, built when the ViewModel is created, plays every streamed voice chunk in turn.
     * cancelStreamAudio only stops it; onCleared releases it.
     */
    private val streamExoPlayer =
        ExoPlayer.Builder(ChatGPTApp.appContext).build()
    /**
     * Playlist that each chunk's audio is appended to, so new chunks play after the current one
     * without rebuilding the player.
     */
    private val streamSource = ConcatenatingMediaSource()

    /**
     * Kotlin initialises properties in the order they are written, so the properties declared
     * below this block are not set yet while it runs. Calls made from here must not read them
     * synchronously. The listener added in setStreamExoPlayer only reads isStreamPlay later, on
     * playback events.
     */
    init {
        setAIVoiceClient()
        getElevenIOSettings()
        setUserData()
        setStreamExoPlayer()
    }

    /**
     * True from the start of a chunk loop until playback ends or is cancelled. While it is true,
     * speak() only appends text and does not launch a second loop.
     */
    var isStreamPlay = false
    /**
     * Tells whether streamSource is already attached to streamExoPlayer in the current cycle. It
     * is cleared at the end of playback, so the next chunk attaches the playlist again.
     */
    var isStreamSourceSet = false
    var selectedRecentMsg: RecentChatMessageEntity? = null
    var resMsgEntity: ChatMessageEntity? = null
    var resumeMultiChat: (() -> Unit)? = null
    /**
     * Id of the chat whose messages are shown. updateChatQueryParamGet posts new values to it.
     */
    private val mutableBusCategory = MutableLiveData<Long>()
    private val mutableRecentChatCategory = MutableLiveData<Boolean>()
    /**
     * switchMap replaces the ObjectBox query every time a new id arrives and stops forwarding the
     * previous query's results.
     */
    private val getChatMessageObserver: LiveData<List<ChatMessageEntity>> =
        mutableBusCategory.switchMap { id -> ChatRepository.getChatMessage(id) }
    /**
     * Same pattern as above, keyed by the Boolean given to updateRecentChatParam and passed to
     * ChatRepository.getRecentChatMessage.
     */
    private val getRecentMessageObserver: LiveData<List<RecentChatMessageEntity>> =
        mutableRecentChatCategory.switchMap { id -> getRecentChatMessage(id) }

    /**
     * The player is prepared with no media yet. Because playWhenReady is true, audio starts as
     * soon as the first chunk is attached. skipSilenceEnabled shortens the pauses between chunks.
     */
    private fun setStreamExoPlayer() {

        streamExoPlayer.prepare()
        streamExoPlayer.skipSilenceEnabled = true
        streamExoPlayer.playWhenReady = true
        streamExoPlayer.addListener(object : Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                // Once the playlist has played out, the cycle flags and the queue are reset. A loop
                // that still runs keeps isStreamPlay and sets the source again with its next chunk;
                // otherwise the next speak() starts a new loop.
                if(playbackState == Player.STATE_ENDED) {
                    isStreamPlay = streamJob?.isActive == true
                    isStreamSourceSet = false
                    streamSource.clear()
                }
            }

            // Any playback error ends the current cycle and drops every queued chunk. A loop that
            // is still running sees isStreamSourceSet false and attaches the playlist again with
            // its next chunk.
            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                isStreamPlay = false
                isStreamSourceSet = false
                streamSource.clear()
            }
        })
    }

    /**
     * Reads the body one line at a time and blocks while it waits, so callers subscribe on
     * Scheduler.io(). Every line is emitted, including empty ones, and filtering is left to the
     * observers. An IOException whose message is exactly "Socket closed" counts as a normal end.
     * Any other IOException is rethrown, and Observable.create passes that to onError.
     */
    private fun followUpQueEvents(bufferedSource: BufferedSource): Observable<String> {
        return Observable.create { emitter ->
            if (emitter.isDisposed) {
                return@create
            }

            try {
                var line: String? = null
                while (!bufferedSource.exhausted()) {

                    // readUtf8Line returns null only once the source is exhausted, and the loop
                    // checks that first, so the non-null assertion holds here.
                    line = bufferedSource.readUtf8Line()!!
                    emitter.onNext(line)

                }
                emitter.onComplete()
            } catch (e: IOException) {
                e.printStackTrace()
                if (e.message != "Socket closed") {
                    throw IOException(e)
                }
                emitter.onComplete()
            }
        }
    }

    /**
     * Only one request runs at a time: a call made while isFollowUpReqRunning is true does
     * nothing. The lines are cleaned and collected in followUpList, and the whole list is posted
     * once the stream completes.
     */
    fun getFollowUpQuestion(
        isSubscribed: Int, isOnlyPrompt: Int, msgReq: MessageReq
    ) {
        if (!isFollowUpReqRunning) {
            isFollowUpReqRunning = true
            followUpList.clear()
            val followUpQueObserver = object : Observer<String> {

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    isFollowUpReqRunning = false
                    Timber.e(e.toString())
                }

                override fun onComplete() {
                    Timber.e("Done API Call")
                    isLoading.postValue(false)
                    _followUpQueResObserver.postValue(followUpList)
                    isFollowUpReqRunning = false
                }

                // Example: "How does it work? [DONE]" becomes "How does it work?". A line made
                // only of "[DONE]" becomes empty and is skipped.
                override fun onNext(response: String) {

                    Timber.e(response)
                    if (response.isNotEmpty()) {

                        val data = response.replace("[DONE]", "").trim()
                        if(data.isNotEmpty()) {
                            followUpList.add(data)
                        }
                    }
                }
            }

            // Both subscribeOn and observeOn use the io scheduler, so the observer runs off the
            // main thread and only posts to LiveData. A null body throws inside flatMap, which
            // reaches onError and clears the running flag.
            appDataSource.getFollowupQuestion(isSubscribed, isOnlyPrompt, msgReq)
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.io())
                .flatMap { response ->
                    followUpQueEvents(response.body()!!.source())
                }
                .subscribe(followUpQueObserver)
        }
    }

    /**
     * Like getFollowUpQuestion but calls the sequence endpoint and has no in-flight flag. Each
     * call clears followUpList and subscribes straight away.
     */
    fun getGetSequenceAns(
        isSubscribed: Int, isOnlyPrompt: Int, msgReq: MessageReq
    ) {
        followUpList.clear()
        val followUpQueObserver = object : Observer<String> {

            override fun onSubscribe(d: Disposable) {
                addRxCall(d)
            }

            override fun onError(e: Throwable) {
                Timber.e(e.toString())
            }

            override fun onComplete() {
                Timber.e("Done API Call")
                isLoading.postValue(false)
                _followUpQueResObserver.postValue(followUpList)
            }

            override fun onNext(response: String) {

                Timber.e(response)
                if (response.isNotEmpty()) {

                    // Keep the text after the first "label:" part when there is one
                    val parts = response.split(":")
                    // Example: "Step 2: time: 5pm" splits into "Step 2", " time" and " 5pm". The
                    // first part is dropped, the rest are joined with spaces, and the result is
                    // trimmed to "time  5pm". A line with no colon is kept whole.
                    val data = (if (parts.size > 1) parts.drop(1) else parts).joinToString(" ")
                        .replace("[DONE]", "").trim()
                    if (data.isNotEmpty()) {
                        followUpList.add(data)
                    }
                }
            }
        }

        appDataSource.sequenceQuestion(isSubscribed, isOnlyPrompt, msgReq)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.io())
            .flatMap { response ->
                followUpQueEvents(response.body()!!.source())
            }
            .subscribe(followUpQueObserver)
    }

    /**
     * The progress bar is optional and is only touched inside observer methods, which
     * observeOn(Scheduler.ui()) runs on the main thread. A result with zero or one entry is posted
     * without sorting.
     */
    fun getGetSequence(
        chatBotID: Long, progressBar: ProgressBar?
    ) {
        progressBar?.visible(true)
        appDataSource.getSequence(chatBotID).subscribeOn(Scheduler.io()).observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ArrayList<GetSequenceRes>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(response: ArrayList<GetSequenceRes>) {
                    progressBar?.visible(false)
                    if (response.size > 1) {
                        response.sortWith(GetSequenceOrderComparator())
                    }
                    _sequenceObserver.postValue(response)
                }

                override fun onError(e: Throwable) {
                    progressBar?.visible(false)
                    Timber.e(e.toString())
                }
            })
    }

    /**
     * callBack is only called with true on success. On error it is not called at all and the error
     * is only logged. After success the list is fetched again for createSequenceReq.chatBotId,
     * which must be non-null, using the same progress bar.
     */
    fun createSequence(
        createSequenceReq: CreateSequenceReq,
        progressBar: ProgressBar,
        callBack: (Boolean) -> Unit
    ) {
        progressBar.visible(true)
        appDataSource.createSequence(createSequenceReq).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui()).subscribe(object : SingleObserver<CreateSequenceRes> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(response: CreateSequenceRes) {
                    progressBar.visible(false)
                    callBack(true)
                    getGetSequence(createSequenceReq.chatBotId!!, progressBar)
                }

                override fun onError(e: Throwable) {
                    progressBar.visible(false)
                    Timber.e(e.toString())
                }
            })
    }

    /**
     * The data source returns a Retrofit Response, so any HTTP status arrives as success and
     * triggers a reload of the chatbot's sequences. Only transport failures reach onError.
     */
    fun deleteSequence(
        chatBotID: Long, sequencePhraseId: Int, progressBar: ProgressBar
    ) {
        progressBar.visible(true)
        appDataSource.deleteSequence(sequencePhraseId).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<BaseModel>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(response: Response<BaseModel>) {
                    progressBar.visible(false)
                    getGetSequence(chatBotID, progressBar)
                }

                override fun onError(e: Throwable) {
                    progressBar.visible(false)
                    Timber.e(e.toString())
                }
            })
    }

    /**
     * Stream lines are only logged here. The caller learns the outcome through callBack: true on
     * normal completion while the stream was not marked disposed, false on dispose or error.
     */
    fun completionsStreamWithObserver(
        isSubscribed: Int, isOnlyPrompt: Int, callBack: (Boolean) -> Unit, msgReq: MessageReq
    ) {
        // onNext only clears the loading flag and logs the line, while onComplete reports
        // !isChatStreamDispose to callBack.
        val followUpQueObserver = object : Observer<String> {

            override fun onSubscribe(d: Disposable) {
                // Kept so the caller can stop this stream later through streamReqDisposable.
                streamReqDisposable = d
                addRxCall(d)
            }

            override fun onError(t: Throwable) {
                isLoading.postValue(false)
                Timber.e(t.toString())
                callBack(false)
            }

            override fun onComplete() {
                isLoading.postValue(false)
                callBack(!isChatStreamDispose)
            }

            override fun onNext(response: String) {

                isLoading.postValue(false)
                Timber.e("Stream Data:-$response")
            }
        }

        Log.e("Stream api params:", msgReq.toString())

        // doOnDispose sits upstream of the subscriber, so disposing streamReqDisposable reaches it
        // and reports false. The end is observed on the main thread, after the chunks that
        // ChunksInterceptor handed there, so callBack's final state of the answer comes last.
        appDataSource.completionsStreamObserver(isSubscribed, isOnlyPrompt, msgReq).flatMap { response ->
                followUpQueEvents(response.source())
            }
            .subscribeOn(Scheduler.io())
            .doOnDispose { callBack(false) }
            .observeOn(Scheduler.ui())
            .subscribe(followUpQueObserver)
    }

    //Completions Stream V2
    fun completionsStreamV2WithObserver(
        isSubscribed: Int, isOnlyPrompt: Int, callBack: (Boolean) -> Unit, msgReq: MessageReq
    ) {
        // Same flow as completionsStreamWithObserver but against the V2 endpoint. doOnDispose
        // again sits upstream of observeOn, so disposing the stored subscription reports false.
        val followUpQueObserver = object : Observer<String> {

            override fun onSubscribe(d: Disposable) {
                streamReqDisposable = d
                addRxCall(d)
            }

            override fun onError(t: Throwable) {
                isLoading.postValue(false)
                Timber.e(t.toString())
                callBack(false)
            }

            override fun onComplete() {
                isLoading.postValue(false)
                callBack(!isChatStreamDispose)
            }

            override fun onNext(response: String) {

                isLoading.postValue(false)
                Timber.e("Stream Data:-$response")
            }
        }

        Log.e("Stream api params:", msgReq.toString())

        // Unlike the first variant, this one does not call body() on the response; it reads
        // source() straight from what the data source emits.
        appDataSource.completionsStreamV2Observer(isSubscribed, isOnlyPrompt, msgReq).flatMap { response ->
                followUpQueEvents(response.source())
            }
            .subscribeOn(Scheduler.io())
            .doOnDispose { callBack(false) }
            .observeOn(Scheduler.ui())
            .subscribe(followUpQueObserver)
    }

    /**
     * Multi-chat version of the stream, sent for the given multiChatbotID. The callBack rules are
     * the same: true only on completion while isChatStreamDispose is false, and false on error or
     * dispose.
     */
    fun multiChatCompletionsStreamObserver(
        callBack: (Boolean) -> Unit, msgReq: MultiChatMessageReq, multiChatbotID: Long
    ) {
        val followUpQueObserver = object : Observer<String> {

            override fun onSubscribe(d: Disposable) {
                streamReqDisposable = d
                addRxCall(d)
            }

            override fun onError(t: Throwable) {
                isLoading.postValue(false)
                Timber.e(t.toString())
                callBack(false)
            }

            override fun onComplete() {
                isLoading.postValue(false)
                callBack(!isChatStreamDispose)
            }

            override fun onNext(response: String) {

                isLoading.postValue(false)
                Timber.e("Stream Data:-$response")
            }
        }

        Log.e("Stream api params:", msgReq.toString())

        appDataSource.multiChatCompletionsStreamObserver(multiChatbotID, msgReq).flatMap { response ->
                followUpQueEvents(response.source())
            }
            .subscribeOn(Scheduler.io())
            .doOnDispose { callBack(false) }
            .observeOn(Scheduler.ui())
            .subscribe(followUpQueObserver)
    }

    /**
     * Turns each default item into one AI_DEFAULT message. The static text comes first, and any
     * clickable text follows in bold after two breaks. Example: static "Hi", clickable "Ask me"
     * gives "Hi<br /><br /><b>Ask me</b>". An item with neither text still gives an empty message.
     * Null data inserts nothing.
     */
    fun chatDefaultMessages() {

        showProgressDialog()
        appDataSource.getChatDefaultMessages().subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui()).subscribe(object :
                SingleObserver<ObjectBaseModel<ArrayList<DefaultMessageItem>>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(response: ObjectBaseModel<ArrayList<DefaultMessageItem>>) {
                    isLoading.postValue(false)
                    hideProgressDialog()
                    if (response.isSuccess) {
                        response.data?.map {
                            val chatMessage = StringBuilder()
                            it.staticText?.let { static ->
                                chatMessage.append(static)
                            }
                            it.clickableText?.let { clickable ->
                                chatMessage.append("<br /><br /><b>").append(clickable)
                                    .append("</b>")
                            }

                            ChatMessageEntity(
                                message = chatMessage.toString(),
                                role = "AI_DEFAULT",
                                isAnimatedLBL = true
                            )
                        }?.let { insetMessages(it) }
                    }
                    // Set on every successful reply, even one whose isSuccess is false. A
                    // transport error leaves it unchanged.
                    appSettingDataSource.isOpenFirstTime = true
                }

                override fun onError(e: Throwable) {
                    isLoading.postValue(false)
                    hideProgressDialog()
                    showSoftError.postValue(e)
                }
            })
    }

    /**
     * Passes params through unchanged as the update body. The progress dialog is shown before the
     * call and hidden on both success and error.
     */
    fun updateChatBotCall(
        chatBotID: Int,
        params: HashMap<String, Any>,
        callBack: () -> Unit
    ) {

        showProgressDialog()
        appDataSource.updateChatBot(chatBotID, params).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<CreateChatbotResponse>> {
                override fun onSuccess(response: Response<CreateChatbotResponse>) {
                    hideProgressDialog()
                    // Retrofit leaves body() null for a non-2xx reply, so the message then comes
                    // from the error body through errorMessage().
                    val message = response.body()?.message ?: response.errorMessage()
                    // A 2xx reply with an empty or missing message means the update succeeded. Any
                    // other reply shows its message instead of running callBack.
                    if (response.isSuccessful && message.isNullOrEmpty()) callBack()
                    else showMessage.postValue(message ?: response.message())
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.postValue(e)
                }
            })
    }

    /**
     * Picks the multi-chat or single-chat delete endpoint from item.isMultiChat. item.chatBotId
     * must be non-null, or the call throws before anything is sent.
     */
    fun deleteChatBotCall(
        item: RecentChatMessageEntity
    ) {
        showProgressDialog()

        val single: Single<Response<BaseModel>> = if (item.isMultiChat) {
            appDataSource.deleteMultiChatBot(item.chatBotId!!)
        } else {
            appDataSource.deleteChatBot(item.chatBotId!!)
        }

        single.subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<BaseModel>> {
                override fun onSuccess(response: Response<BaseModel>) {
                    hideProgressDialog()

                    // Only 204 counts as deleted and is posted to deleteChatBotObserver. Any other
                    // status leaves the item and shows the error body's message if it is non-empty.
                    if (response.code() == 204) {
                        _deleteChatBotObserver.postValue(item)
                    } else {
                        response.errorMessage()?.let {
                            if (it.isNotEmpty()) showMessage.postValue(it)
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.postValue(e)
                }
            })
    }

    /**
     * Does nothing, and shows no dialog, when the item has no chat history id. The local message
     * is only removed after the server answers 204.
     */
    fun deleteChatBotHistoryItemCall(
        item: ChatMessageEntity,
        params: HashMap<String, Any>
    ) {

        item.getChatHistoryid()?.let {
            showProgressDialog()

            val single = if (item.isMultiChat) {
                appDataSource.deleteMultiChatBotHistoryItem(
                    item.chatBotId!!,
                    it,
                    params
                )
            } else {
                appDataSource.deleteChatBotHistoryItem(
                    item.chatBotId!!,
                    it,
                    params
                )
            }

            single.subscribeOn(Scheduler.io())
                .observeOn(Scheduler.ui())
                .subscribe(object : SingleObserver<Response<BaseModel>> {
                    override fun onSuccess(response: Response<BaseModel>) {
                        hideProgressDialog()
                        if (response.code() == 204) {
                            ChatRepository.removeMessage(item)
                        } else {
                            response.errorMessage()?.let { msg ->
                                if (msg.isNotEmpty()) showMessage.postValue(msg)
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        addRxCall(d)
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        showSoftError.postValue(e)
                    }
                })
        }
    }

    /**
     * Silent form of deleteChatBotHistoryItemCall. It shows no progress dialog and never removes
     * the local message; it only reports an error message for a non-204 reply, or the error
     * itself.
     */
    fun deleteChatBotHistoryItem(
        item: ChatMessageEntity,
        params: HashMap<String, Any>
    ) {
        item.getChatHistoryid()?.let {
            val single = if (item.isMultiChat) {
                appDataSource.deleteMultiChatBotHistoryItem(
                    item.chatBotId!!,
                    it,
                    params
                )
            } else {
                appDataSource.deleteChatBotHistoryItem(
                    item.chatBotId!!,
                    it,
                    params
                )
            }
            single.subscribeOn(Scheduler.io())
                .observeOn(Scheduler.ui())
                .subscribe(object : SingleObserver<Response<BaseModel>> {
                    override fun onSuccess(response: Response<BaseModel>) {
                        if (response.code() != 204) {
                            response.errorMessage()?.let { msg ->
                                if (msg.isNotEmpty()) showMessage.postValue(msg)
                            }
                        }
                    }

                    override fun onSubscribe(d: Disposable) {
                        addRxCall(d)
                    }

                    override fun onError(e: Throwable) {
                        showSoftError.postValue(e)
                    }
                })
        }
    }

    /**
     * Uses the same success rule as updateChatBotCall: callBack runs only for a 2xx reply with no
     * message text.
     */
    fun updateMultiChatBotCall(
        chatBotID: Long,
        msgReq: CreateMultiChatBotReq,
        callBack: () -> Unit
    ) {

        showProgressDialog()
        appDataSource.updateMultiChatBot(chatBotID, msgReq).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<CreateMultiChatbotResponse>> {
                override fun onSuccess(response: Response<CreateMultiChatbotResponse>) {
                    hideProgressDialog()
                    val message = response.body()?.message ?: response.errorMessage()
                    if (response.isSuccessful && message.isNullOrEmpty()) callBack()
                    else showMessage.postValue(message ?: response.message())
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.postValue(e)
                }
            })
    }

    /**
     * Updates one actor of a multi-chat bot. Success is decided the same way as in the other
     * update calls.
     */
    fun updateMultiChatBotActor(
        chatBotID: Long,
        chatBotActorID: Long,
        params: HashMap<String, Any>,
        callBack: () -> Unit
    ) {
        showProgressDialog()
        appDataSource.updateMultiChatBotActor(
            chatBotID,
            chatBotActorID,
            params
        ).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui()).subscribe(object :
                SingleObserver<Response<CreateMultiChatbotResponse>> {
                override fun onSuccess(response: Response<CreateMultiChatbotResponse>) {
                    hideProgressDialog()
                    val message = response.body()?.message ?: response.errorMessage()
                    if (response.isSuccessful && message.isNullOrEmpty()) callBack()
                    else showMessage.postValue(message ?: response.message())
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.postValue(e)
                }
            })
    }

    /**
     * Runs on viewModelScope's main dispatcher, so reading and setting isFetchHistoryRunning.value
     * happen on the main thread. The synced setting holds ids with a trailing comma, such as
     * "12,40,", and contains() matches whole ids only. Bots already listed there, or any fetch
     * while another is running, are skipped.
     */
    fun fetchChatBotHistory(
        chatBot: RecentChatMessageEntity
    ) {

        viewModelScope.launch {

            val syncedList =
                appSettingDataSource.isChatHistorySynced().split(",")
            if (isFetchHistoryRunning.value!! || syncedList.contains("${chatBot.chatBotId}")) {
                return@launch
            }
            isFetchHistoryRunning.value = true
            val messageCount = ChatRepository.getChatBotMessageCount(chatBot.chatBotId!!)
            // Each exchange is stored as two messages; a full page means the next one is requested
            val page = (messageCount.div(2) / 20.0f).let {
                if (it % 1.0 == 0.0) {
                    ceil(it).toInt() + 1
                } else {
                    ceil(it).toInt()
                }
            }
            val params = HashMap<String, Any>()
            params["per_page"] = 20
            params["page"] = page

            getChatBotHistoryListCall(chatBot, params)
        }
    }

    /**
     * The response is handled by ChatBotHistoryListObserver, which gets the request params, this
     * ViewModel and the bot.
     */
    private fun getChatBotHistoryListCall(
        chatBot: RecentChatMessageEntity,
        params: HashMap<String, Any>
    ) {

        insertedRangType = "HISTORY_PAGINATION"
        appDataSource.getChatBotHistory(chatBot.chatBotId!!, params).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui()).subscribe(ChatBotHistoryListObserver(params, this, chatBot))
    }

    /**
     * Same guard as fetchChatBotHistory, but the count is not halved here. Example: 60 messages
     * give 3.0, so page 4 is requested; 45 give 2.25, so page 3 is requested.
     */
    fun fetchMultiChatBotHistory(chatBot: RecentChatMessageEntity) {

        viewModelScope.launch {
            val syncedList =
                appSettingDataSource.isChatHistorySynced().split(",")
            if (isFetchHistoryRunning.value!! || syncedList.contains("${chatBot.chatBotId}")) {
                return@launch
            }
            isFetchHistoryRunning.value = true
            val messageCount = ChatRepository.getMultiChatBotMessageCount(chatBot.chatBotId!!)
            val page = (messageCount / 20.0f).let {
                if (it % 1.0 == 0.0) {
                    ceil(it).toInt() + 1
                } else {
                    ceil(it).toInt()
                }
            }
            val params = HashMap<String, Any>()
            params["per_page"] = 20
            params["page"] = page

            getMultiChatBotHistoryListCall(chatBot, params)
        }
    }

    private fun getMultiChatBotHistoryListCall(
        chatBot: RecentChatMessageEntity,
        params: HashMap<String, Any>
    ) {
        insertedRangType = "HISTORY_PAGINATION"
        // The success check below reads per_page back from params, so params must hold an Int
        // under that key.
        appDataSource.getMultiChatBotHistory(chatBot.chatBotId!!, params).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui()).subscribe(object :
                SingleObserver<ObjectBaseModel<ArrayList<MultiChatBotHistoryData>>> {
                override fun onSuccess(response: ObjectBaseModel<ArrayList<MultiChatBotHistoryData>>) {
                    hideProgressDialog()
                    // With per_page 20, a page of 7 items marks the bot as synced, while null data
                    // counts as a full page. Only a successful response is checked.
                    val perPage = params["per_page"] as Int
                    // An empty or partial page means the whole history has been fetched
                    if (response.isSuccess && (response.data?.isEmpty() == true || (response.data?.size ?: perPage) < perPage)) {
                        appSettingDataSource.setChatHistorySynced(
                            "${appSettingDataSource.isChatHistorySynced()}${chatBot.chatBotId},")
                    }
                    // Stored history is processed on Dispatchers.IO by multiChatBotHistorySuccess.
                    // isFetchHistoryRunning is cleared straight after the launch, without waiting
                    // for that coroutine to finish.
                    if (response.isSuccess) {
                        viewModelScope.launch(Dispatchers.IO) {
                            multiChatBotHistorySuccess(
                                response,
                                chatBot
                            )
                        }
                    } else
                        showMessage.postValue(response.message)
                    isFetchHistoryRunning.postValue(false)
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    showSoftError.postValue(e)
                    isFetchHistoryRunning.postValue(false)
                }
            })
    }

    /**
     * Only a 204 reply marks the history as cleared. Any other status shows the error body's
     * message if it is not empty.
     */
    fun clearChatBotHistoryCall(chatBotID: Int) {

        showProgressDialog()
        appDataSource.clearChatBotHistory(chatBotID).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<BaseModel>> {
                override fun onSuccess(response: Response<BaseModel>) {
                    hideProgressDialog()
                    if (response.code() == 204) {
                        _clearChatBotHistoryObserver.postValue(true)
                    } else {
                        response.errorMessage()?.let {
                            if (it.isNotEmpty()) showMessage.postValue(it)
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.postValue(e)
                }
            })
    }

    /**
     * The tag is set immediately, but postValue delivers the id later on the main thread. Only
     * then does switchMap swap in the new chat's query.
     */
    fun updateChatQueryParamGet(id: Long) {
        insertedRangType = "CHAT_CHANGE"
        mutableBusCategory.postValue(id)
    }

    fun updateRecentChatParam(value: Boolean) {
        mutableRecentChatCategory.postValue(value)
    }

    /**
     * Returns the switchMap result, which follows whatever id was posted last.
     */
    fun getGetChatMessageObserver(): LiveData<List<ChatMessageEntity>> {
        return getChatMessageObserver
    }

    /**
     * Returns the switchMap result, which stays empty until updateRecentChatParam has posted a
     * value.
     */
    fun getGetRecentMessageObserver(): LiveData<List<RecentChatMessageEntity>> {
        return getRecentMessageObserver
    }

    fun getChatMessage(id: Long): ObjectBoxLiveData<ChatMessageEntity> {
        return ChatRepository.getChatMessage(id)
    }

    /**
     * Converts the repository's count to Int; toInt keeps only the low 32 bits of a larger value.
     */
    fun getChatMessageCount(id: Long): Int {
        return ChatRepository.getChatMessageCount(id).toInt()
    }

    fun getAllHumanChatMessageCount(): Long {
        return ChatRepository.getAllHumanChatMessageCount()
    }

    fun getAllHumanChatMessage(): MutableList<ChatMessageEntity> {
        return ChatRepository.getAllHumanChatMessage()
    }

    fun getChatMessage(): ObjectBoxLiveData<ChatMessageEntity> {
        return ChatRepository.getModelsLiveData()
    }

    fun getDefaultMessage(): List<ChatMessageEntity> {
        return ChatRepository.getDefaultMessage()
    }

    /**
     * Used only as the switchMap source for getRecentMessageObserver.
     */
    private fun getRecentChatMessage(id: Boolean): ObjectBoxLiveData<RecentChatMessageEntity> {
        return ChatRepository.getRecentChatMessage(id)
    }

    fun getMessageEntity(id: Long): ChatMessageEntity? {
        return ChatRepository.getMessageEntity(id)
    }

    fun insertChatMessage(chatMessageEntity: ChatMessageEntity) {
        ChatRepository.insetMessage(chatMessageEntity)
    }

    fun insetMessages(messageList: Collection<ChatMessageEntity>) {
        ChatRepository.insetMessages(messageList)
    }

    fun insertRecentMessages(entity: RecentChatMessageEntity) {
        ChatRepository.insertRecentMessages(entity)
    }

    fun updateRecentChatData(chatMessageEntity: RecentChatMessageEntity) {
        ChatRepository.updateRecentChatData(chatMessageEntity)
    }

    fun updateRecentData(chatMessageEntity: RecentChatMessageEntity) {
        ChatRepository.updateRecentData(chatMessageEntity)
    }

    fun updateRecentChatTitle(chatMessageEntity: RecentChatMessageEntity) {
        ChatRepository.updateRecentName(chatMessageEntity)
    }

    fun removeChatMessage(chatMessageEntity: ChatMessageEntity) {
        ChatRepository.removeMessage(chatMessageEntity)
    }

    /**
     * Success is decided by an empty or missing error field, not by HTTP status. The response is
     * posted whole to shortcutListResponse.
     */
    fun getShortCutListCall(params: HashMap<String, Any>) {

        appDataSource.getShortCutList(params).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<ShortcutData>>> {
                override fun onSuccess(t: ObjectBaseModel<ArrayList<ShortcutData>>) {
                    hideProgressDialog()
                    if (t.error.isNullOrEmpty()) {
                        shortcutListResponse.postValue(t)
                    } else {
                        showMessage.postValue(t.error)
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.postValue(e)
                }
            })
    }

    /**
     * A negative value spends characters and a positive one adds them. Only purchaseCharacter
     * changes, and callBack receives the new balance. Example: a balance of 500 with value -120
     * reports 380.
     */
    fun updateBalance(value: Int, callBack: (Int) -> Unit) {
        appSettingDataSource.purchaseCharacter += value
        callBack(appSettingDataSource.purchaseCharacter)
    }

    /**
     * Spends or adds characters and counts the amount as used. Example: value -120 lowers
     * purchaseCharacter by 120 and raises usedCharacter by abs(-120) = 120. setAIVoiceNew calls it
     * with minus the length of each spoken chunk.
     */
    private fun updateBalanceSync(value: Int): Int {

        appSettingDataSource.purchaseCharacter += value
        appSettingDataSource.usedCharacter += abs(value)

        return appSettingDataSource.purchaseCharacter
    }

    /**
     * Only runs when the user is logged in. It stores the xiApiToken from the body and ignores a
     * missing body. observeOn(ui) makes it possible to set showSoftError.value directly.
     */
    fun getElevenIOSettings() {
        if (appSettingDataSource.isLogin) {

            appDataSource.getElevenIOSettings()
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.ui())
                .subscribe(object : SingleObserver<Response<ElevenIOSettingRes>> {
                    override fun onSubscribe(d: Disposable) {
                        addRxCall(d)
                    }

                    override fun onSuccess(response: Response<ElevenIOSettingRes>) {
                        response.body()?.let {
                            appSettingDataSource.setXiApiToken(it.xiApiToken)
                        }
                    }

                    override fun onError(e: Throwable) {
                        showSoftError.value = e
                    }
                })
        }
    }

    fun clearAllRecentChatMessage() {
        ChatRepository.clearAllRecentChatMessage()
    }

    fun removeRecentChat(model: RecentChatMessageEntity) {
        ChatRepository.removeRecentChat(model)
    }

    fun removeChatByRecentMsdId(model: RecentChatMessageEntity) {
        ChatRepository.removeChatByRecentMsdId(model)
    }

    fun removeFollowUpQueById(model: ChatMessageEntity) {
        ChatRepository.removeFollowUpQueById(model)
    }

    fun countFollowUpQueById(model: ChatMessageEntity):Long {
        return ChatRepository.countFollowUpQueById(model)
    }

    fun countRecentChatCount():Long {
        return ChatRepository.countRecentChatCount()
    }

    fun clearAllChatMessage(){
        ChatRepository.clearAllChatMessage()
    }

    fun resetFollowQueSequenceVoiceStatus() {
        ChatRepository.resetFollowQueSequenceVoiceStatus()
    }

    /**
     * Sends one non-streamed completion with isOnlyPrompt set to 1 and the subscription flag from
     * settings. The instruction is put in front of the prompt, and callBack receives the reply's
     * message as it is.
     */
    fun updateRecentTitle(prompt: String, callBack: (String) -> Unit) {

        appDataSource.completionsRequest(
            appSettingDataSource.isSubscribe.toBoolToInt(), 1, MessageReq(
                prompt = "Make title for this in max 5 words - " + prompt
            )
        ).subscribeOn(Scheduler.io()).observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ChatRes> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    showSoftError.value = e
                }

                override fun onSuccess(t: ChatRes) {
                    callBack(t.message)
                }
            })
    }

    /**
     * Returns whatever client holds at the moment of the call. When client is null and Polly
     * settings exist, it launches createVoiceClient on Dispatchers.IO and returns before that work
     * finishes. Each such call launches another attempt until client is set.
     */
    fun setAIVoiceClient(): AmazonPollyPresigningClient? {
        appSettingDataSource.pollySettings?.let { pollySettings ->
            client?.let {

            } ?: kotlin.run {
                viewModelScope.launch(Dispatchers.IO) {
                    createVoiceClient(pollySettings, this@ChatGptViewModel)
                }
            }
        }

        return client
    }

    /**
     * Fragments are only spoken when the chat has voice-over on, and either a stream is live or
     * isOnlyVoiceOver is true. With no actorPosition the text joins the single-voice stream.
     * Position 0 feeds voice 1, which starts on the first fragment only. Any other position is
     * only added to the second buffer here.
     */
    fun speak(data: String, chatBot: RecentChatMessageEntity, actorPosition: Long? = null, isOnlyVoiceOver: Boolean = false) {
        if (chatBot.isVoiceOver && (isChatStreamDispose.not() || isOnlyVoiceOver)) {
            var message = data.replace("[DONE]", "").replace("AI:", "")
            if (message.contains("HISTORY_ID")) {
                // Example: "Thanks [HISTORY_ID:5]" keeps "Thanks ", so the id marker is never
                // spoken.
                message = message.split("[")[0]
            }
            if (actorPosition == null) {
                voiceOverMessage += message
                if(!isStreamPlay) {
                    streamJob = viewModelScope.launch {
                        isStreamPlay = true
                        // The pause lets more fragments pile up in the buffer before the first
                        // chunk is cut, so the opening chunk is fuller.
                        delay(300)
                        setAIVoiceNew(chatBot)
                    }
                }
            } else if (actorPosition == 0L) {
                voiceOverMessage1 += message
                if (isFreshVoiceOver) {
                    isFreshVoiceOver = false
                    // voiceSpeed is scaled by 10 into a percentage rate; a speed of 10 becomes
                    // 100.
                    setMultiChatAIVoice1(chatBot.voiceSpeed * 10)
                }
            } else {
                voiceOverMessage2 += message
            }
        }
    }

    /**
     * Plays a fixed greeting through ElevenLabs to try a voice. Nothing plays if no source could
     * be built. Each call builds a new player in exoPlayer.
     */
    fun testElevenIOVoice(voiceId: String = "CzoIH7nPycBTsIOOgxIz", req: ElevenIOTTSReq = ElevenIOTTSReq("Hello Eleven Lab Io Voice Assistant !")) {
        viewModelScope.launch {
            val source = getElevenLabAudioSource(voiceId, req) ?: return@launch
            joinAll()
            exoPlayer = ExoPlayer.Builder(ChatGPTApp.appContext).build().apply {
                setMediaSource(source)
                prepare()
                playWhenReady = true
                addListener(ElevenIoVoiceListener(this@ChatGptViewModel))
            }
        }
    }

    // Speaks the next chunk of at most 30 words and keeps going until the stream is spoken
    private suspend fun setAIVoiceNew(
        roomEntity: RecentChatMessageEntity,
    ) {
        // Example: 75 buffered words give 30 now, then 30, then 15, and the buffer ends up empty.
        // Words are split on single spaces, so runs of spaces count as empty words.
        val isPremiumUser = appSettingDataSource.purchaseCharacter
        val messages = voiceOverMessage.trim().split(" ")
        var input = if (messages.size > 30) {
            voiceOverMessage =
                messages.subList(30, messages.size).joinToString(" ")
            messages.subList(0, 30).joinToString(" ")
        } else {
            voiceOverMessage = ""
            messages.joinToString(" ")
        }
        // With no balance, the chunk just cut from the buffer is dropped, voice status is reset,
        // and the loop ends.
        if(isPremiumUser <= 0) {
            ChatRepository.resetVoiceStatus()
            return
        }
        // Example: with a balance of 50 and a 180-character chunk, only the first 50 characters
        // are spoken and charged, and voice status is reset.
        if (input.length > isPremiumUser) {
            input = input.substring(
                0,
                isPremiumUser
            )
            ChatRepository.resetVoiceStatus()
        }

        val source = getAudioSource(roomEntity, input)
        if(source != null) streamSource.addMediaSource(source)

        // The playlist is attached once per cycle. After that, appending to streamSource is enough
        // for the player to pick up new chunks.
        if(isStreamSourceSet.not()) {
            isStreamSourceSet = true
            streamExoPlayer.setMediaSource(streamSource)
        }
        streamExoPlayer.prepare()
        updateBalanceSync(-input.length)
        // The loop ends only when the buffer is empty and isGotFullResponse is true. Until then it
        // keeps polling, even with an empty buffer.
        if (voiceOverMessage.isEmpty() && isGotFullResponse) {
            return
        }

        // When the player is on its last item, the next chunk is fetched at once so it is ready in
        // time. Otherwise the loop waits 500 ms before the next pass.
        if (streamExoPlayer.isPlaying && !streamExoPlayer.hasNextMediaItem()) {
            setAIVoiceNew(roomEntity)
        } else {
            delay(500)
            setAIVoiceNew(roomEntity)
        }
    }

    /**
     * ElevenLabs needs a non-empty voiceId. Every other voiceType goes through Polly, which needs
     * both a client and a voiceId. Example: voiceSpeed 12 gives rate='120%'. Any missing piece
     * returns null, so that chunk adds no audio.
     */
    private suspend fun getAudioSource(roomEntity: RecentChatMessageEntity, requestInput: String):MediaSource? {
        return if (roomEntity.voiceType == "ElevenLabs") {
            if (roomEntity.voiceId.isNullOrEmpty().not()) {
                getElevenLabAudioSource(roomEntity.voiceId!!, ElevenIOTTSReq(requestInput))
            } else {
                null
            }
        } else {
            client = setAIVoiceClient()
            if(client == null) {
                return null
            }
            if (roomEntity.voiceId.isNullOrEmpty().not()) {
                val input = """<speak><prosody rate='${roomEntity.voiceSpeed * 10}%'>${requestInput}</prosody></speak>"""
                // The presigned URL is built on Dispatchers.IO, away from the caller's thread.
                val url = withContext(Dispatchers.IO) {
                    audioSourcePreSignedUrl(
                        input, roomEntity,
                        this@ChatGptViewModel
                    )
                }
                url?.let {
                    it.toString().createMediaSourceFromUrl()?.let {
                        return it
                    }
                }
            }
            null
        }
    }

    /**
     * Speaks the whole single-voice buffer at once, not in chunks. It needs a non-empty voiceId
     * and a Polly client even when voiceType is not "Polly". The local voiceOverMessage1 is a copy
     * that hides the field of the same name, which this method leaves unchanged.
     */
    internal fun setAIVoice(
        speechRate: Int = 100,
        voiceId: String?,
        voiceType: String?
    ) {
        val client = setAIVoiceClient()
        if (voiceId.isNullOrEmpty().not() && client != null) {
            viewModelScope.launch {
                var voiceOverMessage1 = voiceOverMessage
                voiceOverMessage = ""
                val premiumUserReq = appSettingDataSource.purchaseCharacter
                if(premiumUserReq <= 0) {
                    isFreshVoiceOver = true
                    ChatRepository.resetVoiceStatus()
                    return@launch
                }
                if (voiceOverMessage1.length > premiumUserReq) {
                    voiceOverMessage1 = voiceOverMessage1.substring(
                        0,
                        premiumUserReq
                    )
                    ChatRepository.resetVoiceStatus()
                }
                // Any voiceType other than "Polly" is treated as ElevenLabs. If no source could be
                // built, the coroutine returns before prepare and before any listener is added.
                if (voiceType != "Polly") {
                    val source = if (voiceId.isNullOrEmpty().not()) {
                        getElevenLabAudioSource(voiceId!!, ElevenIOTTSReq(voiceOverMessage1))
                    } else {
                        null
                    }
                    exoPlayer = ExoPlayer.Builder(ChatGPTApp.appContext).build()
                    source?.let { exoPlayer?.setMediaSource(it) } ?: return@launch
                } else {
                    val input = """<speak><prosody rate='$speechRate%'>$voiceOverMessage1</prosody></speak>"""
                    val url = withContext(Dispatchers.IO) {
                        setAIVoicePreSignedUrl(
                            input, voiceId,
                            client
                        )
                    }
                    val mediaItem = MediaItem.fromUri(url.toString())
                    exoPlayer = ExoPlayer.Builder(ChatGPTApp.appContext).build()
                    exoPlayer?.setMediaItem(mediaItem)
                }
                exoPlayer?.prepare()
                exoPlayer?.playWhenReady = true
                // The listener receives the text, rate, voice and type that were just used.
                exoPlayer?.addListener(
                    AIVoicePlaybackListener(this@ChatGptViewModel, voiceOverMessage1, speechRate, voiceId, voiceType))
            }
        }
    }

    /**
     * Speaks everything buffered for actor 0 with the Polly voice Ruth on exoPlayer1. The local
     * copy hides the field, so the field is cleared through this@ChatGptViewModel.
     */
    internal fun setMultiChatAIVoice1(
        speechRate: Int = 100,
    ) {
        //Ruth
        val client = setAIVoiceClient()
        val voiceType = VoiceId.Ruth
        if (client != null) {
            viewModelScope.launch {
                var voiceOverMessage1 = voiceOverMessage1
                this@ChatGptViewModel.voiceOverMessage1 = ""
                val premiumUserReq = appSettingDataSource.purchaseCharacter
                if(premiumUserReq <= 0) {
                    isFreshVoiceOver = true
                    ChatRepository.resetVoiceStatus()
                    return@launch
                }
                if (voiceOverMessage1.length > premiumUserReq) {
                    voiceOverMessage1 = voiceOverMessage1.substring(
                        0,
                        premiumUserReq
                    )
                    ChatRepository.resetVoiceStatus()
                }

                val input = """<speak><prosody rate='$speechRate%'>${voiceOverMessage1}</prosody></speak>"""
                val url = withContext(Dispatchers.IO) {
                    presignVoice1SpeechUrl(
                        input,
                        voiceType,
                        client
                    )
                }
                // The balance is checked before this point, but this method does not charge it.
                exoPlayer1 = ExoPlayer.Builder(ChatGPTApp.appContext).build()
                val mediaItem = MediaItem.fromUri(url.toString())
                exoPlayer1?.setMediaItem(mediaItem)
                exoPlayer1?.prepare()
                exoPlayer1?.playWhenReady = true
                exoPlayer1?.addListener(
                    VoiceOneListener(this@ChatGptViewModel, voiceOverMessage1, speechRate))
            }
        }
    }

    /**
     * Speaks everything buffered for the second actor with the Polly voice Stephen on exoPlayer2.
     * speak() only fills voiceOverMessage2 and does not call this method.
     */
    internal fun setMultiChatAIVoice2(
        speechRate: Int = 100,
    ) {
        //Stephen
        val voiceType = VoiceId.Stephen
        val client = setAIVoiceClient()

        if (client != null) {
            viewModelScope.launch {
                var voiceOverMessage1 = voiceOverMessage2
                voiceOverMessage2 = ""
                val premiumUserReq = appSettingDataSource.purchaseCharacter
                if(premiumUserReq <= 0) {
                    isFreshVoiceOver = true
                    ChatRepository.resetVoiceStatus()
                    return@launch
                }
                if (voiceOverMessage1.length > premiumUserReq) {
                    voiceOverMessage1 = voiceOverMessage1.substring(
                        0,
                        premiumUserReq
                    )
                    ChatRepository.resetVoiceStatus()
                }

                val input = """<speak><prosody rate='$speechRate%'>${voiceOverMessage1}</prosody></speak>"""
                val url = withContext(Dispatchers.IO) {
                    presignVoice2SpeechUrl(
                        input,
                        voiceType,
                        client
                    )
                }
                exoPlayer2 = ExoPlayer.Builder(ChatGPTApp.appContext).build()
                val mediaItem = MediaItem.fromUri(url.toString())
                exoPlayer2?.setMediaItem(mediaItem)
                exoPlayer2?.prepare()
                exoPlayer2?.playWhenReady = true
                exoPlayer2?.addListener(VoiceTwoListener(this@ChatGptViewModel, voiceOverMessage1, speechRate))
            }
        }
    }

    /**
     * blockingGet runs inside withContext(Dispatchers.IO), so the suspended caller's thread is not
     * blocked. A non-2xx reply, a missing body or url, or any exception gives null. Exceptions are
     * printed.
     */
    private suspend fun getElevenLabAudioSource(voiceId: String, req: ElevenIOTTSReq): MediaSource? {
        try {
            return withContext(Dispatchers.IO) {
                val response = appDataSource.getTextToSpeech(voiceId, req)
                    .subscribeOn(Scheduler.io())
                    .blockingGet()
                if (response.isSuccessful) {
                    response.body()?.url?.createMediaSourceFromUrl()
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * userData stays null when the stored JSON is empty or when no Gson instance is available.
     */
    private fun setUserData() {
        val userData = appSettingDataSource.userData
        if (userData.isNotEmpty()) {
            this.userData = GsonUtils.getInstance()?.gson?.fromJson(userData, UserData::class.java)
        }
    }

    /**
     * Empties all three buffers and releases the per-utterance players; the voice methods build
     * new players on their next use. Setting isFreshVoiceOver back to true lets the next actor-0
     * fragment start voice 1 again.
     */
    fun cancelSpeak(){
        voiceOverMessage = ""
        voiceOverMessage1 = ""
        voiceOverMessage2 = ""
        exoPlayer?.release()
        exoPlayer1?.release()
        exoPlayer2?.release()
        isFreshVoiceOver = true
        cancelStreamAudio()
    }

    /**
     * stop leaves the player idle, not ended, so the STATE_ENDED listener does not fire. That is
     * why the queue and flags are reset here by hand before the loop's job is cancelled.
     */
    fun cancelStreamAudio() {
        streamExoPlayer.stop()
        streamSource.clear()
        isStreamPlay = false
        isStreamSourceSet = false
        streamJob?.cancel()
    }

    /**
     * The stream player is only released here and not in cancelSpeak, because it is reused for the
     * ViewModel's whole life.
     */
    override fun onCleared() {
        super.onCleared()
        cancelSpeak()
        streamExoPlayer.release()
    }

    /**
     * Empty; this ViewModel starts its work from init and from the calls above.
     */
    override fun subscribe() {

    }

    /**
     * ElevenLabs-only version of the chunk loop. It neither checks nor charges the balance, and it
     * stops as soon as the buffer is empty, whatever isGotFullResponse says.
     */
    private suspend fun startVoiceCycle(roomEntity: RecentChatMessageEntity) {
        val messages = voiceOverMessage.trim().split(" ")
        val input = if (messages.size > 30) {
            voiceOverMessage =
                messages.subList(30, messages.size).joinToString(" ")
            messages.subList(0, 30).joinToString(" ")
        } else {
            voiceOverMessage = ""
            messages.joinToString(" ")
        }

        val source = if (roomEntity.voiceId.isNullOrEmpty()) {
            null
        } else {
            getElevenLabAudioSource(roomEntity.voiceId!!, ElevenIOTTSReq(input))
        }
        if(source != null) streamSource.addMediaSource(source)
        if(isStreamSourceSet.not()) {
            isStreamSourceSet = true
            streamExoPlayer.setMediaSource(streamSource)
        }
        streamExoPlayer.prepare()
        if (voiceOverMessage.isEmpty()) {
            return
        }

        if (streamExoPlayer.isPlaying && !streamExoPlayer.hasNextMediaItem()) {
            startVoiceCycle(roomEntity)
        } else {
            delay(500)
            startVoiceCycle(roomEntity)
        }
    }

    /**
     * Polly version of the chunk loop, spoken at a fixed 100% rate through
     * presignChatBotSpeechUrl. It makes no balance check, and like setAIVoiceNew it keeps polling
     * until the buffer is empty and isGotFullResponse is true.
     */
    private suspend fun startVoiceCycle1(roomEntity: RecentChatMessageEntity) {
        val client = setAIVoiceClient()
        val messages = voiceOverMessage.trim().split(" ")
        val input = if (messages.size > 30) {
            voiceOverMessage =
                messages.subList(30, messages.size).joinToString(" ")
            messages.subList(0, 30).joinToString(" ")
        } else {
            voiceOverMessage = ""
            messages.joinToString(" ")
        }

        val inputText = """<speak><prosody rate='100%'>${input}</prosody></speak>"""
        val url = withContext(Dispatchers.IO) {
            presignChatBotSpeechUrl(inputText, roomEntity, client)
        }
        val sourceUrl = url.toString().createMediaSourceFromUrl()
        streamSource.addMediaSource(sourceUrl)

        if(isStreamSourceSet.not()) {
            isStreamSourceSet = true
            streamExoPlayer.setMediaSource(streamSource)
        }
        streamExoPlayer.prepare()

        if (voiceOverMessage.isEmpty() && isGotFullResponse) {
            return
        }

        if (streamExoPlayer.isPlaying && !streamExoPlayer.hasNextMediaItem()) {
            startVoiceCycle1(roomEntity)
        } else {
            delay(500)
            startVoiceCycle1(roomEntity)
        }
    }
}
