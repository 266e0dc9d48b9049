/*
 * Sends list, create, update and delete requests for shortcuts through IAppDataSource and turns
 * each outcome into LiveData updates for the screen. Every request does its work on
 * Scheduler.io(), delivers results on Scheduler.ui(), and hands its Disposable to addRxCall. The
 * list call signals progress through showApiProgress, while the other calls use showProgressDialog
 * and hideProgressDialog. Every callback clears progress before doing anything else.
 * Server-reported errors go to showMessage, and thrown exceptions go to showSoftError.
 */
package com.chat.gtp.ui.shortcut

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.models.BaseModel
import com.chat.gtp.models.resmodels.ObjectBaseModel
import com.chat.gtp.rxJava.Scheduler

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.ArrayList
import java.util.HashMap

import com.chat.gtp.webservice.errorMessage
import retrofit2.Response

class ShortcutViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : BaseViewModel(ChatGPTApp.instance as Application) {

    /**
     * Set to true when the list request starts and back to false in both of its callbacks.
     */
    var showApiProgress = MutableLiveData<Boolean>()
    /**
     * Receives the whole response wrapper, but only when its error text is empty.
     */
    var shortcutListResponse = MutableLiveData<ObjectBaseModel<ArrayList<ShortcutData>>>()
    var createShortcutResponse = MutableLiveData<ShortcutData>()
    var updateShortcutResponse = MutableLiveData<ShortcutData>()

    /**
     * Emits the adapter position that was passed to deleteShortcutCall, so the screen can remove
     * that row without reloading the list.
     */
    private val _deleteShortcutObserver = MutableLiveData<Int>()
    val deleteShortcutObserver: LiveData<Int> = _deleteShortcutObserver

    fun getShortCutListCall(params: HashMap<String, Any>) {
        showApiProgress.value = true
        this.appDataSource.getShortCutList(params)
            .subscribeOn(Scheduler.io()).observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<ShortcutData>>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(value: ObjectBaseModel<ArrayList<ShortcutData>>) {
                    showApiProgress.value = false
                    // An empty error string means success. For example, error "" publishes the
                    // list, while error "Unauthorized" only shows that message.
                    if (value.error.isEmpty()) {
                        shortcutListResponse.value = value
                    } else {
                        showMessage.value = value.error
                    }
                }

                override fun onError(e: Throwable) {
                    showApiProgress.value = false
                    showSoftError.value = e
                }

            })
    }

    fun createShortcutCall(params: HashMap<String, Any>) {
        showProgressDialog()
        this.appDataSource.createShortcut(params)
            .subscribeOn(Scheduler.io()).observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<ShortcutData>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(response: Response<ShortcutData>) {
                    hideProgressDialog()
                    // Only 201 publishes the created shortcut. A 422 or any other code only
                    // surfaces the error body's message.
                    when (response.code()) {
                        201 -> {
                            createShortcutResponse.value = response.body()
                        }
                        422 -> {
                            // Uses the text from errorMessage(), or the HTTP reason phrase from
                            // response.message() when that text is null.
                            showMessage.value = response.errorMessage() ?: response.message()
                        }
                        else -> {
                            // Any other code lands here, including a 200, which is a success
                            // status but not 201. These codes publish no shortcut and show text
                            // only when errorMessage() has some.
                            if (response.errorMessage().isNullOrEmpty().not()) {
                                showMessage.value = response.errorMessage()
                            }
                        }
                    }
                }

                // HTTP error codes arrive in onSuccess because the result is wrapped in Response.
                // Only failures such as a lost connection or a parse exception reach this
                // callback.
                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.value = e
                }

            })
    }

    fun updateShortcutCall(shortcutID: Int, params: HashMap<String, Any>) {
        showProgressDialog()
        this.appDataSource.updateShortcut(shortcutID, params)
            .subscribeOn(Scheduler.io()).observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<ShortcutData>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(response: Response<ShortcutData>) {
                    hideProgressDialog()
                    // A non-2xx status or a non-empty body message counts as failure; otherwise the
                    // body, which can be null, is published as the updated shortcut.
                    if (!response.isSuccessful || response.body()?.message.isNullOrEmpty().not()) {
                        showMessage.value = response.body()?.message ?: response.errorMessage() ?: response.message()
                    } else {
                        updateShortcutResponse.value = response.body()
                    }
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.value = e
                }

            })
    }

    /**
     * Position is never sent to the server. It is only echoed back through deleteShortcutObserver
     * when the delete succeeds.
     */
    fun deleteShortcutCall(shortcutID: Int, position: Int) {
        showProgressDialog()
        appDataSource.deleteShortcut(shortcutID)
            .subscribeOn(Scheduler.io()).observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<BaseModel>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(response: Response<BaseModel>) {
                    hideProgressDialog()
                    // Only 204 counts as deleted. Any other status, including 200, removes nothing
                    // and shows a message only if errorMessage() has text.
                    if (response.code() == 204) {
                        // postValue queues the position for the main thread rather than setting it
                        // at once, even though this callback already runs on Scheduler.ui().
                        _deleteShortcutObserver.postValue(position)
                    } else if (response.errorMessage().isNullOrEmpty().not()) {
                        showMessage.value = response.errorMessage()
                    }
                }

                override fun onError(e: Throwable) {
                    hideProgressDialog()
                    showSoftError.value = e
                }

            })

    }

    /**
     * Overridden to do nothing, so this model starts no request by itself; every call above runs
     * only when the screen invokes it.
     */
    override fun subscribe() {

    }
}
