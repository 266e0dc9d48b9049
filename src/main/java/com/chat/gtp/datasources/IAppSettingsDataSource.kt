package com.chat.gtp.datasources

import com.chat.gtp.models.AppBuildConfigs
import com.chat.gtp.models.DeviceInfo
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.login.UserData
import com.chat.gtp.ui.setting.PollySettingData
import com.chat.gtp.ui.setting.SettingsData

interface IAppSettingsDataSource {
    fun getName(): String

    fun setName(name: String)


    fun getLanguage(): String

    fun setLanguage(language: String)

    fun clearAccountData()

    fun isOpenFirstTime(): Boolean

    fun setOpenFirstTime(isFirstTime: Boolean)

    fun isOfferActive(): Boolean


    fun getUserDataObject(): UserData?

    //PurchaseToken
    fun getPurchaseToken(): String?

    fun setPurchaseToken(token: String)

    //Subscribe
    fun isSubscribe(): Boolean

    fun setSubscribe(subscription: Boolean)


    //Subscribe Voice
    fun isSubscribeVoice(): Boolean

    fun setSubscribeVoice(subscription: Boolean)


    fun getXiApiToken(): String?

    fun setXiApiToken(token: String)

    fun getUsedCharacter(): Int

    fun setUsedCharacter(character: Int)


    fun getPurchaseCharacter(): Int

    fun setPurchaseCharacter(character: Int)

    fun isRatingGiven(): Boolean

    fun setRatingGiven(isRating: Boolean)


    fun isLogin(): Boolean

    /**
     * User data is stored as a String. getUserDataObject gives it as a nullable UserData, so
     * callers must handle null.
     */
    fun getUserData(): String?

    fun setUserData(data: String)

    fun getSettingsData(): List<SettingsData.Setting>

    fun getTheme(): String?

    fun setTheme(theme: String)

    fun clearLocalStorage()

    fun getAiVoiceOver(): Boolean

    fun setAiVoiceOver(voiceOver: Boolean)


    /**
     * setAiVoiceId accepts null, unlike the other string setters here.
     */
    fun getAiVoiceId(): String?

    fun setAiVoiceId(id: String?)


    /**
     * The Android id is passed in by the caller rather than read by this method.
     */
    fun getDeviceID(androidId: String): String

    fun getAppLaunchCount(): Int

    fun setAppLaunchCount(appLaunchCount: Int)


    fun setDeviceInfo(deviceInfo: DeviceInfo)

    fun getDeviceInformation(): DeviceInfo

    fun getAppBuildConfigs(): AppBuildConfigs

    fun setAppBuildConfigs(appBuildConfigs: AppBuildConfigs)

    fun getDeviceInfo(): DeviceInfo

    fun isStartup(): Boolean

    fun setStartup(startup: Boolean)

    fun getSideMenuSelectionId(): Int

    fun setSideMenuSelectionId(categoryID: Int)

    fun setPosition(position: Int)

    fun getPosition(): Int

    fun isFollowUpQuestion(): Boolean

    fun setFollowUpQuestion(isFirstTime: Boolean)

    fun getPollySettings(): PollySettingData?

    fun setPollySettings(pollySettings: PollySettingData)

    fun isLandingMessage(): Boolean

    fun setLandingMessage(landingMessage: Boolean)
    fun getSettings(): String?
    fun setSettings(settings: String)
    /**
     * The actor list is kept as a String. getActAsDataList gives the same data as ActAsData items.
     */
    fun getActAsList(): String
    fun setActAsList(list: String)
    fun getActAsDataList(): List<ActAsData>
    /**
     * Sync state is a String, not a Boolean, so callers compare its text.
     */
    fun isChatHistorySynced(): String
    fun setChatHistorySynced(chatHistorySynced: String)

    fun getFollowUpQuestionTime(): Long
    fun setFollowUpQuestionTime(followUpQuestionTime: Long)
}
