/*
 * A view model that fetches lists of ActAsData through three different data-source calls and
 * deletes one of the user's entries. Each request subscribes on Scheduler.io() and observes on
 * Scheduler.ui(), so the LiveData writes in the callbacks run on the ui scheduler. All three list
 * calls write into the same topChartListResponse, so whichever call finishes last sets the list on
 * screen. Server-reported errors go to showMessage and thrown failures go to showSoftError. List
 * loads toggle showApiProgress, while a delete uses the base class's progress dialog.
 */
package com.chat.gtp.ui.aiChatbot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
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
import io.objectbox.android.ObjectBoxLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import com.chat.gtp.webservice.errorMessage
import retrofit2.Response

class AllCategoryViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : BaseViewModel(ChatGPTApp.instance) {

    /**
     * This is a single flag rather than a counter, so with two list calls in flight the first to
     * finish sets it to false while the other is still loading.
     */
    var showApiProgress: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * This is shared by getTopChartListCall, getActAsListCall and getMyActorListCall, so an
     * observer cannot tell which of them produced the current value.
     */
    var topChartListResponse: MutableLiveData<ObjectBaseModel<ArrayList<ActAsData>>> =
        MutableLiveData()

    /**
     * This carries the list position given to deleteMyActorCall, not the server ID, so the UI can
     * drop that row without searching.
     */
    private val _deleteActorObserver = MutableLiveData<Int>()
    val deleteActorObserver: LiveData<Int> get() = _deleteActorObserver

    /**
     * The getter calls ChatRepository.getModelsLiveData() again on every read of this property.
     */
    val chatMessage: ObjectBoxLiveData<ChatMessageEntity>
        get() = ChatRepository.getModelsLiveData()

    /**
     * The params map is passed unchanged to getTopActorList.
     */
    fun getTopChartListCall(params: HashMap<String, Any>) {
        this.showApiProgress.value = true
        appDataSource.getTopActorList(params)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<ActAsData>>> {
                override fun onSuccess(t: ObjectBaseModel<ArrayList<ActAsData>>) {
                    showApiProgress.value = false
                    // An empty error string is the success signal here. With a non-empty error,
                    // topChartListResponse keeps its previous list.
                    if (t.error.isEmpty()) {
                        topChartListResponse.value = t
                    } else {
                        showMessage.value = t.error
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    // The subscription's Disposable is handed to the base class through addRxCall.
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    showApiProgress.value = false
                    showSoftError.value = e
                }
            })
    }

    /**
     * This has the same flow as getTopChartListCall but uses getActAsList, and it writes into the
     * same topChartListResponse.
     */
    fun getActAsListCall(params: HashMap<String, Any>) {
        this.showApiProgress.value = true
        appDataSource.getActAsList(params)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<ActAsData>>> {
                override fun onSuccess(t: ObjectBaseModel<ArrayList<ActAsData>>) {
                    showApiProgress.value = false
                    if (t.error.isEmpty()) {
                        topChartListResponse.value = t
                    } else {
                        showMessage.value = t.error
                    }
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

    /**
     * This has the same flow again, using getMyActors, and the result also lands in
     * topChartListResponse.
     */
    fun getMyActorListCall(params: HashMap<String, Any>) {
        this.showApiProgress.value = true
        appDataSource.getMyActors(params)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<ActAsData>>> {
                override fun onSuccess(t: ObjectBaseModel<ArrayList<ActAsData>>) {
                    showApiProgress.value = false
                    if (t.error.isEmpty()) {
                        topChartListResponse.value = t
                    } else {
                        showMessage.value = t.error
                    }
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

    /**
     * Only shortcutID is sent to the server. The position is simply echoed back through
     * deleteActorObserver on success.
     */
    fun deleteMyActorCall(shortcutID: Int, position: Int) {
        showProgressDialog()
        appDataSource.deleteActor(shortcutID)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<BaseModel>> {
                override fun onSuccess(t: Response<BaseModel>) {
                    hideProgressDialog()
                    // A delete counts as done only on HTTP 204. Any other code leaves the list
                    // alone, and shows the error body's message only if it is non-empty, so a
                    // failure with no message is silent.
                    if (t.code() == 204) {
                        // postValue queues delivery to the main thread, unlike the direct .value
                        // writes used in the other callbacks.
                        _deleteActorObserver.postValue(position)
                    } else {
                        if (t.errorMessage().isNullOrEmpty().not()) {
                            showMessage.value = t.errorMessage()
                        }
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                // Network or parsing failures arrive here rather than as an HTTP code, and they
                // always go to showSoftError.
                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.value = e
                }
            })
    }

    /**
     * The body is empty, so nothing is fetched at subscribe time. Every request starts only from
     * one of the calls above.
     */
    override fun subscribe() {
    }
}
