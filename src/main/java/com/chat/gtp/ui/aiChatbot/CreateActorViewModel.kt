/*
 * A view model behind creating and editing an actor: it creates or updates the actor, uploads its
 * photo, loads the category choices and manages the actor's sequence list. Create, update and
 * upload block the screen with the base class's progress dialog. The sequence calls instead toggle
 * a ProgressBar that the caller passes in, and they only log failures with Timber. After a
 * sequence is created or deleted, getGetSequence is called again, so sequenceObserver is refreshed
 * from the server rather than edited locally. Each request subscribes on Scheduler.io() and
 * observes on Scheduler.ui().
 */
package com.chat.gtp.ui.aiChatbot

import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.extension.visible
import com.chat.gtp.models.BaseModel
import com.chat.gtp.models.reqModel.CreateSequenceReq
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.aiChatbot.model.CategoryData
import com.chat.gtp.ui.aiChatbot.model.CreateActorReq
import com.chat.gtp.ui.aiChatbot.model.UploadPhotoData
import com.chat.gtp.ui.chat.model.CreateSequenceRes
import com.chat.gtp.ui.chat.model.GetSequenceRes
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import okhttp3.MultipartBody
import com.chat.gtp.webservice.errorMessage
import retrofit2.Response
import timber.log.Timber

class CreateActorViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : BaseViewModel(ChatGPTApp.instance) {

    var showApiProgress: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * This receives the body of a 201 response, which may be null if the server sent no body.
     */
    var createActorResponse: MutableLiveData<ActAsData> =
        MutableLiveData()
    /**
     * This can receive null, because a 2xx response with no body passes the success check in
     * updateActorCall.
     */
    var updateActorResponse: MutableLiveData<ActAsData> =
        MutableLiveData()
    /**
     * The list is stored already sorted by its order field, ascending.
     */
    private val _sequenceObserver = MutableLiveData<ArrayList<GetSequenceRes>>()
    val sequenceObserver: LiveData<ArrayList<GetSequenceRes>> get() = _sequenceObserver
    /**
     * This receives the upload response body whatever the HTTP code, so it can be null.
     */
    private val _uploadImage = MutableLiveData<UploadPhotoData>()
    val uploadImage: LiveData<UploadPhotoData> get() = _uploadImage
    var actorCategoriesResponse: MutableLiveData<ArrayList<CategoryData>> =
        MutableLiveData()

    fun createActorCall(params: CreateActorReq) {
        showProgressDialog()
        appDataSource.createActor(params)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<ActAsData>> {
                override fun onSuccess(t: Response<ActAsData>) {
                    hideProgressDialog()
                    // Creation succeeds only on HTTP 201. A 422 always writes the error body's
                    // message, or else the HTTP status text, to showMessage. Other codes write the
                    // message only when it is non-empty.
                    when (t.code()) {
                        201 -> {
                            createActorResponse.value = t.body()
                        }

                        422 -> {
                            showMessage.value = t.errorMessage() ?: t.message()
                        }

                        else -> {
                            if (t.errorMessage().isNullOrEmpty().not()) {
                                showMessage.value = t.errorMessage()
                            }
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.value = e
                }
            })
    }

    /**
     * shortcutID selects the actor to change, and params carries the fields sent with it.
     */
    fun updateActorCall(shortcutID: Int, params: HashMap<String, Any>) {
        showProgressDialog()
        appDataSource.updateActor(shortcutID, params)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<ActAsData>> {
                override fun onSuccess(t: Response<ActAsData>) {
                    hideProgressDialog()
                    // Only a 2xx response whose body has no message is treated as a successful
                    // update, and that body (possibly null) is posted. Otherwise the body's
                    // message, or the HTTP status message, is shown.
                    if (t.isSuccessful && t.body()?.message.isNullOrEmpty()) {
                        updateActorResponse.value = t.body()
                    } else {
                        // For example, a 200 whose body has message "x" shows "x" and posts no
                        // update. A 500 has no parsed body in Retrofit, so its HTTP status message
                        // is shown instead.
                        showMessage.value = t.body()?.message ?: t.message()
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.value = e
                }
            })
    }

    /**
     * The callback is invoked with true only on success. On failure it is never invoked, so the
     * caller hears nothing back. msgReq.chatBotId must be non-null, because the success path
     * dereferences it with !!.
     */
    fun createSequence(
        msgReq: CreateSequenceReq,
        progressBar: ProgressBar,
        callback: (Boolean) -> Unit
    ) {
        progressBar.visible(true)
        appDataSource.createSequence(msgReq)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<CreateSequenceRes> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: CreateSequenceRes) {
                    progressBar.visible(false)
                    // The callback runs before the reload starts. The reload reuses the same
                    // progressBar, so the bar reappears right after being hidden.
                    callback.invoke(true)
                    getGetSequence(msgReq.chatBotId!!, progressBar)
                }

                override fun onError(e: Throwable) {
                    progressBar.visible(false)
                    Timber.e(e.toString())
                }

            })
    }

    /**
     * The Long is the chatbot ID, since both internal callers pass a chatBotId. The progress bar
     * may be null to fetch the list without showing any indicator.
     */
    fun getGetSequence(msgReq: Long, progressBar: ProgressBar?) {
        if (progressBar != null) {
            progressBar.visible(true)
        }
        appDataSource.getSequence(msgReq)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ArrayList<GetSequenceRes>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: ArrayList<GetSequenceRes>) {
                    progressBar?.visible(false)
                    // sortBy sorts in place, ascending and stable. For example, orders 3, 1, 2
                    // become 1, 2, 3, and entries with equal order keep the server's relative
                    // order.
                    t.sortBy { it.order }
                    _sequenceObserver.value = t
                }

                override fun onError(e: Throwable) {
                    progressBar?.visible(false)
                    Timber.e(e.toString())
                }

            })
    }

    /**
     * Only sequencePhraseId is sent to the server. chatBotId is used solely to reload the list
     * afterwards.
     */
    fun deleteSequence(chatBotId: Long, sequencePhraseId: Int, progressBar: ProgressBar) {
        progressBar.visible(true)
        appDataSource.deleteSequence(sequencePhraseId)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<BaseModel>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: Response<BaseModel>) {
                    progressBar.visible(false)
                    // A Response arrives here for any HTTP code, so the list is reloaded even when
                    // the delete was refused.
                    getGetSequence(chatBotId, progressBar)
                }

                override fun onError(e: Throwable) {
                    progressBar.visible(false)
                    Timber.e(e.toString())
                }

            })
    }

    /**
     * No progress is shown when this starts, yet a failure still sets showApiProgress to false
     * before reporting the error.
     */
    fun getActorCategories(params: HashMap<String, Any>) {
        appDataSource.getActorsCategories(params)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ArrayList<CategoryData>> {
                override fun onSuccess(t: ArrayList<CategoryData>) {
                    actorCategoriesResponse.value = t
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    showApiProgress.value = false
                    showSoftError.value = e
                }
            })
    }

    fun uploadPhoto(image: MultipartBody.Part) {
        showProgressDialog()
        appDataSource.uploadPhoto(image)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<UploadPhotoData>> {
                override fun onSuccess(t: Response<UploadPhotoData>) {
                    hideProgressDialog()
                    // For a non-2xx response Retrofit's body() is null, and that null is still
                    // posted to uploadImage.
                    _uploadImage.value = t.body()
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showApiProgress.value = false
                    showSoftError.value = e
                }

            })
    }

    /**
     * The body is empty, so nothing is loaded at subscribe time. Every request starts only from
     * one of the calls above.
     */
    override fun subscribe() {
    }
}
