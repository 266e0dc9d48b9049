/*
 * Backs the settings screen by passing chat-store operations straight to ChatRepository and
 * running two network calls through appDataSource. Those calls subscribe on the io scheduler and
 * observe on the ui scheduler. Successful results are written into appSettingDataSource, and
 * failures go to showSoftError or showMessage. Each subscription's Disposable is handed to
 * addRxCall. The Polly settings fetch runs once at construction, and only when isSubscribe is
 * true.
 */
package com.chat.gtp.ui.setting

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.entity.ChatMessageEntity
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.db.repository.ChatRepository
import com.chat.gtp.models.resmodels.ObjectBaseModel
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.google.gson.Gson

import io.objectbox.android.ObjectBoxLiveData
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import retrofit2.Response

class SettingViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : BaseViewModel(ChatGPTApp.instance as Application) {
    var recentMessageData: RecentChatMessageEntity? = null

    var selectedActAsCategory: ActAsData? = null

    /**
     * Written only by getActAsCall, and only with true, so observers never receive false from this
     * class.
     */
    private val _actAsListSuccess=MutableLiveData<Boolean>()
    val actAsListSuccess:LiveData<Boolean> = _actAsListSuccess

    init {
        // Checked once during construction, so a later change to isSubscribe does not trigger a
        // fetch from this class.
        if (appSettingDataSource.isSubscribe) {
            getPollySettings()
        }
    }

    override fun subscribe() {
    }

    fun clearAllChatMessage() {
        ChatRepository.clearAllChatMessage()
    }

    fun removeChatByRecentMsdId(model: RecentChatMessageEntity) {
        ChatRepository.removeChatByRecentMsdId(model)
    }

    fun insetMessages(chatMessageEntity: Collection<ChatMessageEntity>) {
        ChatRepository.insetMessages(chatMessageEntity)
    }

    fun getChatMessage(): ObjectBoxLiveData<ChatMessageEntity> {
        return ChatRepository.getModelsLiveData()
    }

    fun updateFollowupQueStatus(checked: Boolean) {
        ChatRepository.updateFollowupQueStatus(checked)
    }

    fun updateVoiceOverStatus(checked: Boolean) {
        ChatRepository.updateVoiceOverStatus(checked)
    }

    private fun getPollySettings() {
        appDataSource.getPollySettings()
            .subscribeOn(Scheduler.io())
            .observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<Response<PollySettingData>> {
                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onSuccess(response: Response<PollySettingData>) {
                    // A response with no body, as Retrofit returns for a non-2xx status, is
                    // ignored, and the previously stored settings stay unchanged.
                    val data = response.body()
                    if (data != null) {
                        appSettingDataSource.setPollySettings(data)
                    }
                }

                override fun onError(e: Throwable) {
                    // Setting value directly relies on Scheduler.ui() delivering on the main
                    // thread, because LiveData.setValue must be called there.
                    showSoftError.value = e
                }
            })
    }

    fun resetFollowQueSequenceStatus() {
        ChatRepository.resetFollowQueSequenceVoiceStatus()
    }

    fun getActAsCall(params: HashMap<String, Any>) {
        appDataSource.getActAsList(params).subscribeOn(Scheduler.io()).observeOn(Scheduler.ui())
            .subscribe(object : SingleObserver<ObjectBaseModel<ArrayList<ActAsData>>> {
                override fun onSuccess(t: ObjectBaseModel<ArrayList<ActAsData>>) {
                    // An empty error marks success, so the list is serialized to JSON with Gson
                    // and stored before the success flag is posted. A non-empty error is shown as
                    // a message, and nothing is stored.
                    if(t.error.isEmpty()) {
                        val string = Gson().toJson(t.data)
                        appSettingDataSource.setActAsList(string)
                        _actAsListSuccess.postValue(true)
                    }else{
                        showMessage.value= t.error
                    }
                }

                override fun onSubscribe(d: Disposable) {
                    addRxCall(d)
                }

                override fun onError(e: Throwable) {
                    showSoftError.value=e
                }

            })
    }
}
