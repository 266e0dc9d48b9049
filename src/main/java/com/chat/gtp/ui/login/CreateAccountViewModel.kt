/*
 * Runs the account screen's network calls (registration, Google sign-in, sending a confirmation
 * code, email/password login) and hands their results to observers through LiveData. Each call
 * subscribes on the io scheduler, delivers on the ui scheduler, and passes its Disposable to
 * addRxCall. Every outcome hides the progress dialog first. A clean result then goes to the
 * matching LiveData, a message from the server goes to showMessage, and a thrown error goes to
 * showSoftError.
 */
package com.chat.gtp.ui.login

import androidx.lifecycle.MutableLiveData
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.chat.gtp.anyalytics.AppFlyerEvents
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.models.BaseModel
import com.chat.gtp.rxJava.Scheduler
import com.google.gson.Gson
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import com.chat.gtp.webservice.errorMessage
import retrofit2.Response
import timber.log.Timber

class CreateAccountViewModel(val appSettingDataSource: IAppSettingsDataSource,
                             private val appDataSource: IAppDataSource) :
    BaseViewModel(ChatGPTApp.instance) {

    var showApiProgress = MutableLiveData<Boolean>()
    /**
     * Each response LiveData gets a value only when its call succeeds with no server message.
     * Failures go to showMessage or showSoftError instead.
     */
    var registrationResponse = MutableLiveData<UserData?>()
    var googleLoginResponse = MutableLiveData<UserData?>()
    var sendConfirmationCodeResponse = MutableLiveData<BaseModel>()
    var loginResponse = MutableLiveData<UserData?>()

    override fun subscribe() {
    }

    /**
     * Posts the registration map. A UserData with an empty message counts as success. Unlike the
     * two login calls, this path does not store the user through appSettingDataSource.
     */
    fun registration(mapReq: HashMap<String, Any>) {
        showProgressDialog()
        appDataSource.register(mapReq)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<UserData> {
            override fun onSubscribe(d: Disposable) {
                addRxCall(d)
            }

            override fun onSuccess(it: UserData) {
                hideProgressDialog()
                if (it.message.isEmpty()) {
                    // Assigned with setValue, not posted, which needs the main thread. This relies
                    // on Scheduler.ui() delivering onSuccess there.
                    registrationResponse.value = it
                    AppFlyerEvents.completeRegistrationEvent()
                } else showMessage.postValue(it.message)
            }

            override fun onError(e: Throwable) {
                hideProgressDialog()
                showSoftError.postValue(e)
            }
        })
    }

    fun googleLoginCall(map: HashMap<String, Any>) {
        showProgressDialog()
        appDataSource.googleLogin(map)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<UserData> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(it: UserData) {
                    hideProgressDialog()
                    if (it.message.isEmpty()) {
                        // The user is saved as a Gson JSON string before observers are notified,
                        // so anything reacting to googleLoginResponse can already read it from
                        // settings.
                        appSettingDataSource.setUserData(Gson().toJson(it))
                        googleLoginResponse.value = it
                        AppFlyerEvents.loginEvent("Google Login")
                    } else showMessage.postValue(it.message)
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.postValue(e)
                }
            })
    }


    fun sendConfirmationCode(mapReq: HashMap<String, Any>) {
        showProgressDialog()
        appDataSource.sendConfirmationCode(mapReq)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<BaseModel> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(it: BaseModel) {
                    hideProgressDialog()
                    // Success here is judged by isStatusSuccess, not by an empty message as in the
                    // other three calls.
                    if (it.isStatusSuccess) {
                        sendConfirmationCodeResponse.value = it
                    } else showMessage.postValue(it.message)
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.postValue(e)
                }
            })
    }

    fun loginCall(mapReq: HashMap<String, Any>) {
        showProgressDialog()
        appDataSource.login(mapReq)
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<UserData>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                // Because the stream emits a Retrofit Response, non-2xx HTTP replies arrive here
                // rather than in onError. Only failures that produce no Response reach onError.
                override fun onSuccess(it: Response<UserData>) {
                    hideProgressDialog()
                    Timber.tag("Response code").e(it.code().toString())
                    if (it.isSuccessful) {
                        // A 2xx reply still fails if its body has a message. For example, a 200
                        // whose body message is not empty shows that message and saves nothing.
                        if (it.body()?.message.isNullOrEmpty()) {
                            appSettingDataSource.setUserData(Gson().toJson(it.body()))
                            loginResponse.value = it.body()
                            AppFlyerEvents.loginEvent("Email & Password Login")
                        } else showMessage.postValue(it.body()?.message)
                    } else {
                        // Only 404 and 401 map to the incorrect-credentials text. Other codes show the
                        // error body's message, or else the HTTP status text.
                        if (it.code() == 404 || it.code() == 401) {
                            showMessage.postValue(ChatGPTApp.instance.getString(R.string.incorrect_email_or_password))
                        } else showMessage.postValue(it.errorMessage() ?: it.message())
                    }
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.postValue(e)
                }
            })
    }
}
