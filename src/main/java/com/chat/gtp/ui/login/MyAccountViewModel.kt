/*
 * Runs the account-editing requests (account update, profile update, password change and photo
 * upload) against the app data source and posts their outcomes to LiveData for the screen to
 * observe. Each request runs on the io scheduler, delivers its result on the ui scheduler, and
 * hands its Disposable to addRxCall so the base view model can keep track of it. For the three
 * form requests, a reply with an empty message counts as success and goes to its own LiveData. A
 * reply with any other message goes to showMessage instead. Every failure goes to showSoftError,
 * and every callback hides the progress dialog.
 */
package com.chat.gtp.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.models.BaseModel
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.aiChatbot.model.UploadPhotoData

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import okhttp3.MultipartBody

import retrofit2.Response

class MyAccountViewModel(
        val appSettingDataSource: IAppSettingsDataSource,
        private val appDataSource: IAppDataSource
) : BaseViewModel(ChatGPTApp.instance) {

    /**
     * Written only by uploadPhoto's error path, which sets it to false.
     */
    var showApiProgress = MutableLiveData<Boolean>()
    var updateAccountResponse = MutableLiveData<UserData>()
    var updateProfileResponse = MutableLiveData<UserData>()
    /**
     * Typed Any so it can hold the BaseModel that changePassword receives, not a UserData.
     */
    var changePasswordResponse = MutableLiveData<Any>()

    /**
     * Kept private so that only this class posts upload results, and observers read it through
     * uploadImage. It is nullable because the posted value comes from Response.body().
     */
    private val _uploadImage = MutableLiveData<UploadPhotoData?>()
    val uploadImage: LiveData<UploadPhotoData?> = _uploadImage

    /**
     * The params map goes to the data source unchanged, so the caller must build the exact request
     * fields.
     */
    fun updateAccount(params: HashMap<String, Any>){

        showProgressDialog()
        appDataSource.updateAccount(params)
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.ui())
                .subscribe(object : SingleObserver<UserData> {
                    override fun onSubscribe(d: Disposable) {
                        // Without this registration the subscription would not be tracked by the
                        // base view model.
                        addRxCall(d)
                    }
                    override fun onSuccess(t: UserData) {
                        hideProgressDialog()
                        // A reply can succeed at the transport level and still carry a server
                        // message. A message of "" posts the user to updateAccountResponse, while
                        // any other text, such as a validation notice, goes to showMessage, and no
                        // user is posted.
                        if (t.message.isEmpty()) {
                            updateAccountResponse.value = t
                        } else {
                            showMessage.value = t.message
                        }
                    }
                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        showSoftError.value = e
                    }
                })
    }

    /**
     * Follows the same success and message rules as updateAccount but posts to
     * updateProfileResponse.
     */
    fun updateProfile(params: HashMap<String, Any>){

        appDataSource.updateProfile(params)
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.ui())
                .subscribe(object : SingleObserver<UserData> {
                    override fun onSubscribe(d: Disposable) {
                        addRxCall(d)
                    }
                    override fun onSuccess(t: UserData) {
                        hideProgressDialog()
                        if (t.message.isEmpty()) {
                            updateProfileResponse.value = t
                        } else {
                            showMessage.value = t.message
                        }
                    }
                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        showSoftError.value = e
                    }
                })
    }

    fun changePassword(params: HashMap<String, Any>){

        showProgressDialog()
        appDataSource.changePassword(params)
                .subscribeOn(Scheduler.io())
                .observeOn(Scheduler.ui())
                .subscribe(object : SingleObserver<BaseModel> {
                    override fun onSubscribe(d: Disposable) {
                        addRxCall(d)
                    }
                    override fun onSuccess(t: BaseModel) {
                        hideProgressDialog()
                        if (t.message.isEmpty()) {
                            // The whole BaseModel is posted, so observers only learn that the
                            // change succeeded.
                            changePasswordResponse.value = t
                        } else {
                            showMessage.value = t.message
                        }
                    }
                    override fun onError(e: Throwable) {
                        hideProgressDialog()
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
                    override fun onSubscribe(d: Disposable) {
                        addRxCall(d)
                    }

                    // This runs for any HTTP status that Retrofit returns as a Response, not only
                    // 2xx codes.
                    override fun onSuccess(t: Response<UploadPhotoData>) {
                        hideProgressDialog()
                        // Retrofit's body() is null for a non-2xx response, so observers of
                        // uploadImage must handle a null value as a failed upload.
                        _uploadImage.value = t.body()
                    }

                    override fun onError(e: Throwable) {
                        hideProgressDialog()
                        showApiProgress.value = false
                        showSoftError.value = e
                    }
                })
    }

    /**
     * Empty because nothing loads when the screen starts. Each request runs only when its method
     * is called.
     */
    override fun subscribe() {}
}
