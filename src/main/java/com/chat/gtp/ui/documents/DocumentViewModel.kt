/*
 * Runs two network requests through appDataSource on the io scheduler and publishes their results
 * on the ui scheduler through LiveData fields that the screen observes. Each subscription's
 * Disposable is passed to addRxCall as soon as it is created. The two calls report progress
 * differently: completionsRequest uses the base progress dialog, while getExtractListCall flips
 * showApiProgress. Thrown errors from either call go to showSoftError.
 */
package com.chat.gtp.ui.documents

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.models.reqModel.MessageReq
import com.chat.gtp.models.resmodels.ObjectBaseModel
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.chat.model.ChatRes
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class DocumentViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
):BaseViewModel(ChatGPTApp.instance as Application) {

    var response = MutableLiveData<ChatRes>()
    var showApiProgress = MutableLiveData<Boolean>()
    var extractListResponse =
        MutableLiveData<ObjectBaseModel<ArrayList<OptionData>>>()

    /**
     * The dialog is hidden in both onSuccess and onError, so it is cleared whichever way the
     * Single ends.
     */
    fun completionsRequest(isSubscribed: Int, isOnlyPrompt: Int, msgReq: MessageReq) {
        showProgressDialog()
        appDataSource.completionsRequest(isSubscribed, isOnlyPrompt, msgReq)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ChatRes> {
                override fun onSubscribe(d: Disposable) {
                    // Registers the subscription with the base class before any result can arrive.
                    addRxCall(d)
                }

                override fun onSuccess(t: ChatRes) {
                    hideProgressDialog()
                    response.value = t
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.value = e
                }
            })
    }

    fun getExtractListCall(params: HashMap<String, Any>) {
        showApiProgress.value = true
        appDataSource.getExtractList(params).subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<OptionData>>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: ObjectBaseModel<ArrayList<OptionData>>) {
                    showApiProgress.value = false
                    // A reply can arrive successfully and still carry error text. A null or ""
                    // error counts as success, so extractListResponse is set only then, and
                    // showMessage gets the text otherwise.
                    if (t.error.isNullOrEmpty()) {
                        extractListResponse.value = t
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

    /**
     * Left empty because both requests start only when the screen calls them.
     */
    override fun subscribe() {
    }
}
