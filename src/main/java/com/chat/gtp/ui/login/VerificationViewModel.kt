/*
 * Runs three account-verification network calls: requesting a password reset, confirming an email
 * with a code, and sending a new confirmation code. Each method shows the progress dialog and
 * subscribes on Scheduler.io() with results observed on Scheduler.ui(). It hands the disposable to
 * addRxCall and hides the dialog on both success and error. It then routes the outcome to one of
 * the LiveData fields below, or to the inherited showMessage and showSoftError. Only confirmEmail
 * writes state outside this view model: it saves the returned user as JSON in
 * AppSettingsRepository.
 */
package com.chat.gtp.ui.login

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.models.BaseModel
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.rxJava.Scheduler
import com.google.gson.Gson

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.HashMap

import retrofit2.Response

class VerificationViewModel(val appSettingDataSource: IAppSettingsDataSource, private val appDataSource: IAppDataSource) : BaseViewModel(
    ChatGPTApp.instance as Application
) {

    var showApiProgress = MutableLiveData<Boolean>()
    var forgotPasswordResponse = MutableLiveData<BaseModel>()
    var sendConfirmationCodeResponse = MutableLiveData<BaseModel>()
    var confirmEmailResponse = MutableLiveData<UserData>()
    /**
     * Set only when confirmEmail gets HTTP 400; other confirmEmail failures go to showMessage or
     * showSoftError instead.
     */
    var wrongOTPResponse = MutableLiveData<String>()

    override fun subscribe() {

    }

    /**
     * The params map goes to the data source unchanged. A 2xx reply with isStatusSuccess true
     * fills forgotPasswordResponse, and any other 2xx reply shows the body's message. A 400 shows
     * a fixed not-registered string. Any other status, for example 500, only hides the dialog.
     */
    fun forgotPassword(params: HashMap<String, Any>) {
        showProgressDialog()
        appDataSource.forgotPassword(params)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<BaseModel>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: Response<BaseModel>) {
                    hideProgressDialog()
                    if (t.isSuccessful()) {
                        // The comparison with true is needed because body() is nullable; a null
                        // body falls into the else branch and posts a null message.
                        if (t.body()?.isStatusSuccess == true) {
                            forgotPasswordResponse.setValue(t.body())
                        } else {
                            showMessage.setValue(t.body()?.message)
                        }
                    } else if(t.code() == 400){
                        showMessage.value = ChatGPTApp.appContext.getString(R.string.your_email_is_not_registered_please_enter_valid_email)
                    }
                }

                // With a Response wrapper, HTTP error statuses arrive in onSuccess, so this branch
                // sees failures such as lost connectivity or parsing errors.
                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.setValue(e)
                }

            })

    }

    fun confirmEmail(params: HashMap<String, Any>) {
        showProgressDialog()
        appDataSource.confirmEmail(params)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<UserData>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: Response<UserData>) {
                    hideProgressDialog()
                    if (t.isSuccessful()) {
                        // An empty message means the code was accepted and the user data can be stored
                        if (t.body()?.message.isNullOrEmpty()) {
                            // The user is persisted before confirmEmailResponse is set. Because a
                            // null message counts as empty, a null body also reaches this line.
                            AppSettingsRepository.getInstance(ChatGPTApp.appContext).setUserData(Gson().toJson(t.body()))
                            confirmEmailResponse.setValue(t.body())
                        } else {
                            showMessage.setValue(t.body()?.message)
                        }
                    } else if(t.code() == 400){
                        wrongOTPResponse.value = ChatGPTApp.instance.getString(R.string.wrong_passcode)
                    }
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.setValue(e)
                }

            })

    }

    /**
     * This call observes BaseModel directly rather than a Response, so there is no status-code
     * branch. isStatusSuccess alone chooses between sendConfirmationCodeResponse and showMessage,
     * and any thrown failure goes to showSoftError.
     */
    fun sendConfirmationCode(params: java.util.HashMap<String, Any>) {
        showProgressDialog()
        appDataSource.sendConfirmationCode(params)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<BaseModel> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: BaseModel) {
                    hideProgressDialog()
                    if (t.isStatusSuccess) {
                        sendConfirmationCodeResponse.setValue(t)
                    } else {
                        showMessage.setValue(t.message)
                    }
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.setValue(e)
                }

            })

    }

}
