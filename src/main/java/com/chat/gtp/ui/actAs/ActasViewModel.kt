/*
 * Backs the act-as screen in two ways: it loads the list of act-as items through an Rx Single into
 * LiveData, and it builds a two-actor multi-chat entry. getActAsCall runs the request on the io
 * scheduler, delivers results on the main thread and toggles showApiProgress around the request.
 * insertMultiChatBot fills a RecentChatMessageEntity from two actors. For subscribed, logged-in
 * users it first creates a server-side bot inside an IO coroutine, then registers each actor on
 * it, and only after that stores the entity through ChatRepository and calls onSuccess. For other
 * users it stores the entity locally right away.
 */
package com.chat.gtp.ui.actAs

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.models.reqModel.AddActorMultiChatBotReq
import com.chat.gtp.models.reqModel.CreateMultiChatBotReq
import com.chat.gtp.models.resmodels.ObjectBaseModel
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.webservice.errorMessage
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The Application passed to BaseViewModel is taken from ChatGPTApp.instance, not from the
 * constructor, while appSettingDataSource supplies subscription, login and menu state.
 */
class ActasViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : BaseViewModel(ChatGPTApp.instance as Application) {
    /**
     * Left empty: no work starts on subscribe, and requests begin only from the public calls
     * below.
     */
    override fun subscribe() {
    }

    /**
     * True while getActAsCall's request is in flight; it is set with postValue, so it can be set
     * from any thread.
     */
    var showApiProgress = MutableLiveData<Boolean>()
    /**
     * Holds the last successful list response; it is updated only when the response's error text
     * is empty.
     */
    var actAsListResponse = MutableLiveData<ObjectBaseModel<ArrayList<ActAsData>>>()

    fun getActAsCall(params: HashMap<String, Any>) {
        showApiProgress.postValue(true)
        // subscribeOn io keeps the network call off the main thread, and observeOn ui lets the
        // callbacks below assign LiveData with value.
        appDataSource.getActAsList(params).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<ActAsData>>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: ObjectBaseModel<ArrayList<ActAsData>>) {
                    showApiProgress.postValue(false)
                    // An empty error string marks success; any error text is shown as a message
                    // and the previous list is kept.
                    if (t.error.isEmpty()) {
                        actAsListResponse.value = t
                    } else {
                        showMessage.value = t.error
                    }
                }

                override fun onError(e: Throwable) {
                    showApiProgress.postValue(false)
                    // Transport or parsing failures reach showSoftError as the raw Throwable, and
                    // actAsListResponse is left unchanged.
                    showSoftError.value = e
                }
            })
    }

    fun insertMultiChatBot(
        firstActor: ActAsData,
        secondActor: ActAsData,
        onSuccess: (ActAsData, ActAsData) -> Unit
    ) {
        val eventDate: Date = Date(System.currentTimeMillis())
        // Every path below, including failures, calls hideProgressDialog at least once to close
        // this dialog.
        showProgressDialog()
        val entity = RecentChatMessageEntity()
        entity.role = "MULTI_CHAT"
        entity.actAsName = firstActor.actAs + " & " + secondActor.actAs
        // The two ids are joined as text and parsed, so ids 12 and 34 give 1234L; if the joined
        // text is not a valid Long, for example because it is too long, the result is 0.
        entity.actAsId = "${firstActor.id}${secondActor.id}".toLongOrNull() ?: 0L
        entity.created = eventDate
        entity.isMultiChat = true
        entity.isSubscribe = appSettingDataSource.isSubscribe()
        // The side-menu selection is reset to 0 on both the subscribed and the local path.
        appSettingDataSource.setSideMenuSelectionId(0)
        // Only users who are both subscribed and logged in get a server-side bot; everyone else
        // gets only the local row.
        if (appSettingDataSource.isSubscribe() && appSettingDataSource.isLogin()) {
            // The calls below use blockingGet, so they run on a Dispatchers.IO worker and the main
            // thread does not wait on them.
            viewModelScope.launch(Dispatchers.IO) {
                val req = CreateMultiChatBotReq(entity.actAsName!!)
                try {
                    val response = appDataSource.createMultiChatBot(req).blockingGet()
                    // A 201 response yields the new bot id, a 422 response shows the server's
                    // error message, and other codes are only logged.
                    when (response.code()) {
                        201 -> {
                            response.body()?.let { entity.chatBotId = it.id }
                        }
                        422 -> {
                            Timber.e(response.body()?.message)
                            if (!response.errorMessage().isNullOrEmpty()) {
                                // postValue is used instead of value because this code runs on an
                                // IO thread.
                                showMessage.postValue(response.errorMessage())
                            }
                        }
                        else -> {
                            if (!response.body()?.message.isNullOrEmpty()) {
                                Timber.e(response.body()?.message)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // After an exception the dialog is closed, but execution still continues to
                    // the chatBotId check below.
                    hideProgressDialog()
                }
                // Actors can be attached only once a bot id exists. If chatBotId is null, this
                // block is skipped and the elvis branch closes the dialog, so the entity is not
                // saved and onSuccess is not called.
                entity.chatBotId?.let { chatBotId ->
                    try {
                        // The first actor is added before the second, and each call has its own
                        // try block, so a failure in one call does not stop the other.
                        val req = AddActorMultiChatBotReq(
                            firstActor.id,
                            firstActor.promptPrefix
                        )
                        val response =
                            appDataSource.addActorToMultiChatBot(chatBotId.toLong(), req)
                                .blockingGet()
                        when (response.code()) {
                            201 -> {
                                // The returned id is written onto the ActAsData object that was
                                // passed in, so the caller sees it through onSuccess's arguments.
                                response.body()?.let { firstActor.multiChatBotActorId = it.id }
                            }
                            422 -> {
                                Timber.e(response.body()?.message)
                                if (!response.errorMessage().isNullOrEmpty()) {
                                    showMessage.postValue(response.errorMessage())
                                }
                            }
                            else -> {
                                if (!response.body()?.message.isNullOrEmpty()) {
                                    Timber.e(response.body()?.message)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        hideProgressDialog()
                    }
                    try {
                        val req = AddActorMultiChatBotReq(
                            secondActor.id,
                            secondActor.promptPrefix
                        )
                        val response =
                            appDataSource.addActorToMultiChatBot(chatBotId.toLong(), req)
                                .blockingGet()
                        when (response.code()) {
                            201 -> {
                                response.body()?.let { secondActor.multiChatBotActorId = it.id }
                            }
                            422 -> {
                                Timber.e(response.body()?.message)
                                if (!response.errorMessage().isNullOrEmpty()) {
                                    showMessage.postValue(response.errorMessage())
                                }
                            }
                            else -> {
                                if (!response.body()?.message.isNullOrEmpty()) {
                                    Timber.e(response.body()?.message)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        hideProgressDialog()
                    }
                    // The entity is saved even if either actor call failed; in that case the
                    // failed actor's multiChatBotActorId stays as it was.
                    entity.MultiChatbotActors = arrayListOf(firstActor, secondActor)
                    ChatRepository.insertRecentMessages(entity)
                    hideProgressDialog()
                    // Here onSuccess is invoked on the IO coroutine's thread; in the else branch
                    // it runs on the caller's thread.
                    onSuccess.invoke(firstActor, secondActor)
                } ?: hideProgressDialog()
            }
        } else {
            // No network call happens on this path: the entity is stored without a chatBotId and
            // the callback fires synchronously.
            entity.MultiChatbotActors = arrayListOf(firstActor, secondActor)
            ChatRepository.insertRecentMessages(entity)
            hideProgressDialog()
            onSuccess.invoke(firstActor, secondActor)
        }
    }
}
