/*
 * Loads guide articles for the screen and publishes the outcome through LiveData fields.
 * getArticleCall runs the data source request on the io scheduler and delivers the result on the
 * ui scheduler. showApiProgress goes true before the request and false on success or error. A
 * response whose error text is not empty goes to showMessage instead of guideListResponse.
 * getChatMessage hands back ChatRepository's live data unchanged.
 */
package com.chat.gtp.ui.guides

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.models.resmodels.ObjectBaseModel
import com.chat.gtp.rxJava.Scheduler
import io.objectbox.android.ObjectBoxLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class GuideViewModel internal constructor(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) :BaseViewModel(ChatGPTApp.instance as Application){

    var showApiProgress : MutableLiveData<Boolean> = MutableLiveData()

    var guideListResponse : MutableLiveData<ObjectBaseModel<ArrayList<GuideData>>> =
        MutableLiveData()


    /**
     * The params map is passed to getArticle as is; each call starts a new request even if an
     * earlier one is still running.
     */
    fun getArticleCall(params: HashMap<String, Any>) {
        showApiProgress.value = true
        appDataSource.getArticle(params)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<GuideData>>> {
                override fun onSubscribe(d: Disposable) {
                    // The subscription is handed to addRxCall as soon as it exists, so the base
                    // class holds it for the request's lifetime.
                    addRxCall(d)
                }

                override fun onSuccess(t: ObjectBaseModel<ArrayList<GuideData>>) {
                    showApiProgress.value = false
                    // An empty error string marks success, so only error-free responses reach
                    // guideListResponse.
                    if (t.error.isEmpty())
                        guideListResponse.value = t
                    else {
                        showMessage.value = t.error
                    }
                }

                override fun onError(e: Throwable) {
                    showApiProgress.value = false
                    showSoftError.value = e
                }
            })
    }

    override fun subscribe() {

    }


    fun getChatMessage(): ObjectBoxLiveData<ChatMessageEntity> {
        return ChatRepository.getModelsLiveData()
    }
}
