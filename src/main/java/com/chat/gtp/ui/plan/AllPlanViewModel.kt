/*
 * Changes the user's character balance for the plan list screen and reports the new total through
 * a callback. Logged-in users go through appDataSource while a progress dialog shows; otherwise
 * the balance is kept locally in appSettingDataSource.
 */
package com.chat.gtp.ui.plan

import android.app.Application
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.chat.model.BalanceUpdateRes
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import retrofit2.Response

class AllPlanViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) :
    BaseViewModel(ChatGPTApp.instance as Application) {

    fun updateBalance(change: Int, callback: (Int) -> Unit) {
        if (appSettingDataSource.isLogin()) {
            showProgressDialog()
            // The request runs on the io scheduler and its result arrives on the ui scheduler, so
            // the callback and dialog calls run there.
            appDataSource.updateBalance(change).subscribeOn(Scheduler.io()).observeOn(Scheduler.ui())
                .subscribe(object : SingleObserver<Response<BalanceUpdateRes>> {
                    override fun onSubscribe(d: Disposable) {
                        addRxCall(d)
                    }

                    override fun onSuccess(t: Response<BalanceUpdateRes>) {
                        hideProgressDialog()
                        // A response that is not successful hides the dialog but never calls the
                        // callback; a successful one with no body reports 0.
                        if (t.isSuccessful) {
                            callback.invoke(t.body()?.voiceoverCharacters ?: 0)
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        showSoftError.postValue(e)
                    }
                })
        } else {
            // For a user who is not logged in, with purchaseCharacter at 100 and change 50, the
            // stored value becomes 150 and 150 is passed to the callback.
            appSettingDataSource.purchaseCharacter += change
            callback.invoke(appSettingDataSource.purchaseCharacter)
        }
    }

    override fun subscribe() {
    }
}
