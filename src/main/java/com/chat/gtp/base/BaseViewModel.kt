/*
 * Base for the app's view models: it exposes MutableLiveData channels for progress, messages and
 * errors, and runs two network calls, one creating a chatbot for a recent chat and one deleting
 * the account. Each Rx call runs on Scheduler.io(), delivers on Scheduler.ui(), and hands its
 * Disposable to compositeDisposable through addRxCall, which unsubscribe clears. ObjectBox
 * DataSubscriptions that subclasses register through addSubscription are cancelled in onCleared.
 * Chat storage goes through the ChatRepository object.
 */
package com.chat.gtp.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.chat.gtp.Injection
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.models.BaseModel
import com.chat.gtp.models.reqModel.CreateChatBotReq
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.chat.model.CreateChatbotResponse
import com.chat.gtp.webservice.errorMessage
import io.objectbox.reactive.DataSubscription
import io.reactivex.SingleObserver
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import retrofit2.Response

abstract class BaseViewModel(application: Application) : AndroidViewModel(application) {

    /** Index of message **/
    var mIndex: Int = 0
    /** Message **/
    var strText: String = ""
    /** Full response **/
    var isGotFullResponse: Boolean = true
    /** List of message **/
    var mText : MutableList<String> = mutableListOf()

    /**
     * Source of the createChatBot and deleteAccount network calls.
     */
    private val appDataSource: IAppDataSource = Injection.provideAppDataSource()

    /**
     * Subclasses fill this through addSubscription and nothing removes entries, so onCleared walks
     * every subscription ever added.
     */
    private var mSubscriptions: MutableList<DataSubscription> = mutableListOf()

    /**
     * Read for isLogin, which picks the remote or local path in insertRecentMessagesActAs, and
     * written for the side menu selection.
     */
    private val appSettingDataSource: IAppSettingsDataSource = Injection.provideAppSettingDataSource()

    /**
     * Composite disposable. This field should not be exposed. Just use in relevant methods to safely
     * clear observers.
     */
    private val compositeDisposable = CompositeDisposable()

    /** The progress logic for main container.  */
    var showProgress: MutableLiveData<Boolean> = MutableLiveData()

    /** The progress logic for data load.  */
    var showDataProgress: MutableLiveData<Boolean> = MutableLiveData()

    /**The progress for button */
    var showProgressDialog: MutableLiveData<Boolean> = MutableLiveData()

    /** The observable throwable to display the error message.  */
    var showSoftError = MutableLiveData<Throwable>()

    /** The message to display.  */
    var showMessage = MutableLiveData<String>()

    /** The toast message.  */
    var toastMessage = MutableLiveData<String>()

    /** The toast message resource.  */
    var toastResMessage = MutableLiveData<Int>()

    /** The delete account response.  */
    var deleteAccountResponse = MutableLiveData<Any>()

    /**
     * Subscribes to the data provider.
     */
    abstract fun subscribe()

    /**
     * Add disposable in to the composite disposable.
     */
    fun addRxCall(disposable: Disposable) {
        // Each onSubscribe in this class calls this, so unsubscribe can dispose a pending request
        // before its response arrives.
        compositeDisposable.add(disposable)
    }

    /**
     * Clear all rxCalls.
     */
    private fun clearAllCalls() {
        // Clear all the calls if the call is not disposed.
        if (!compositeDisposable.isDisposed) {
            // clear disposes the current members but keeps the composite usable, so calls added
            // after unsubscribe are still tracked; dispose would instead dispose any later
            // additions at once.
            compositeDisposable.clear()
        }
    }

    /**
     * show progress
     */
    fun showProgressDialog() {
        // postValue may be called from any thread and applies the value on the main thread later;
        // if show and hide are both posted before that runs, observers see only the last value.
        showProgressDialog.postValue(true)
    }

    /**
     * hide progress
     */
    fun hideProgressDialog() {
        showProgressDialog.postValue(false)
    }

    /**
     * Method invoked from our activities, fragments, etc. or whenever the view
     * is destroyed or detached.
     */
    open fun unsubscribe() {
        clearAllCalls()
    }

    protected fun addSubscription(subscription: DataSubscription) {
        mSubscriptions.add(subscription)
    }

    override fun onCleared() {
        super.onCleared()
        for (subscription in mSubscriptions) {
            // Skips subscriptions already cancelled elsewhere; the list is not cleared afterward.
            if (!subscription.isCanceled) {
                subscription.cancel()
            }
        }
    }

    fun insertRecentMessagesActAs(chatMessageEntity: RecentChatMessageEntity, insertComplete: (Boolean) -> Unit) {
        // When logged in, the chatbot is created on the server first and its id is stored on the
        // entity before saving; otherwise the entity is saved locally at once. insertComplete gets
        // true only after a save.
        if (appSettingDataSource.isLogin()) {
            showProgressDialog()
            val createChatbotReq = CreateChatBotReq(chatMessageEntity.actAsName,chatMessageEntity.promptPrefix, chatMessageEntity.actAsId)
            // Delivering on the ui scheduler lets the callbacks below set LiveData through .value,
            // which must run on the main thread.
            appDataSource.createChatBot(createChatbotReq).subscribeOn(Scheduler.io()).observeOn(Scheduler.ui()).subscribe(object : io.reactivex.SingleObserver<Response<CreateChatbotResponse>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(t: Response<CreateChatbotResponse>) {
                    hideProgressDialog()
                    when (t.code()) {
                        201 -> {
                            // An empty body leaves chatBotId null, and the entity is still saved.
                            chatMessageEntity.chatBotId = t.body()?.id
                            appSettingDataSource.setSideMenuSelectionId(0)
                            ChatRepository.insertRecentMessages(chatMessageEntity)
                            insertComplete(true)
                        }
                        422 -> {
                            insertComplete(false)
                            // For 422, a null errorMessage falls back to the HTTP status message;
                            // other failing codes show only a non-empty errorMessage.
                            showMessage.value = t.errorMessage() ?: t.message()
                        }
                        else -> {
                            insertComplete(false)
                            if (!t.errorMessage().isNullOrEmpty()) {
                                showMessage.value = t.errorMessage()
                            }
                        }
                    }
                }

                // On request failure nothing is saved, and the throwable goes to showSoftError.
                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    insertComplete(false)
                    showSoftError.value = e
                }
            })
        } else {
            ChatRepository.insertRecentMessages(chatMessageEntity)
            insertComplete(true)
        }
    }

    fun eraseChatAndMessages() {
        // Both local stores are emptied; nothing is sent to the server.
        ChatRepository.clearAllRecentChatMessage()
        ChatRepository.clearAllChatMessage()
    }

    //********** DELETE ACCOUNT START **********//

    /**
     * to delete user account.
     */
    fun deleteAccount() {
        showProgressDialog()
        appDataSource.deleteAccount().subscribeOn(Scheduler.io()).observeOn(Scheduler.ui()).subscribe(object : SingleObserver<Response<BaseModel>> {
            override fun onSubscribe(d: Disposable) {
                addRxCall(d)
            }

            override fun onSuccess(t: Response<BaseModel>) {
                hideProgressDialog()
                when (t.code()) {
                    // A 204 response carries no content, so Retrofit gives a null body and
                    // observers receive null; they should act on the emission itself.
                    204 -> deleteAccountResponse.value = t.body()
                    else -> {
                        if (!t.errorMessage().isNullOrEmpty()) {
                            showMessage.value = t.errorMessage()
                        }
                    }
                }
            }

            override fun onError(e: Throwable) {
                hideProgressDialog()
                showSoftError.value = e
            }
        })
    }

    //********** DELETE ACCOUNT END **********//

    fun updateSequenceStatus(checked : Boolean){
        // Called directly, without the Rx schedulers used for the network calls.
        ChatRepository.updateSequenceStatus(checked)
    }
}
