/*
 * Loads one guide by id from the data source on the io scheduler and reports back on the ui
 * scheduler through LiveData. A progress dialog is shown for the whole call and hidden on both
 * success and failure, and the subscription is registered with addRxCall.
 */
package com.chat.gtp.ui.guides

import androidx.lifecycle.MutableLiveData
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.rxJava.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class GuideDetailsViewModel(val appSettingDataSource: IAppSettingsDataSource, private val appDataSource: IAppDataSource) : BaseViewModel(ChatGPTApp.instance) {

    var showApiProgress: MutableLiveData<Boolean> = MutableLiveData()
    var guideResponse: MutableLiveData<GuideDetailsData?> = MutableLiveData()

    fun getArticleByIDCall(articleID: String) {

        showProgressDialog()
        appDataSource.getArticleByID(articleID)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<GuideDetailsData> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: GuideDetailsData) {

                    hideProgressDialog()
                    // An empty error field marks success and publishes the guide; any other text
                    // goes to showMessage and guideResponse keeps its previous value.
                    if (t.error.isEmpty())
                        guideResponse.value = t
                    else
                        showMessage.value = t.error
                }

                override fun onError(e: Throwable) {

                    hideProgressDialog()
                    showSoftError.value = e
                }
            })
    }

    override fun subscribe() {

    }
}
