/*
 * Declares the app-wide settings store: getters and setters for flags, counters, tokens and ids,
 * plus readers that turn stored JSON into objects and lists. AppSettingsRepository backs each pair
 * with one SharedPreferences key, so a value set here is read back by its getter until it is
 * removed or cleared.
 */
package com.chat.gtp.datasources;

import com.chat.gtp.models.AppBuildConfigs;
import com.chat.gtp.models.DeviceInfo;
import com.chat.gtp.ui.aiChatbot.model.ActAsData;
import com.chat.gtp.ui.login.UserData;
import com.chat.gtp.ui.setting.PollySettingData;
import com.chat.gtp.ui.setting.SettingsData;
import java.util.List;

public interface IAppSettingsDataSource {
    String getName();
    void setName(String name);
    String getLanguage();
    void setLanguage(String language);
    void clearAccountData();
    boolean isOpenFirstTime();
    void setOpenFirstTime(boolean isFirstTime);
    boolean isOfferActive();
    /**
     * Parsed from the stored user JSON; null when no user is stored, which is exactly what isLogin
     * tests.
     */
    UserData getUserDataObject();
    //PurchaseToken
    String getPurchaseToken();
    void setPurchaseToken(String token);
    //Subscribe
    boolean isSubscribe();
    void setSubscribe(boolean subscription);
    //Subscribe Voice
    boolean isSubscribeVoice();
    void setSubscribeVoice(boolean subscription);
    String getXiApiToken();
    void setXiApiToken(String token);
    int getUsedCharacter();
    void setUsedCharacter(int character);
    int getPurchaseCharacter();
    void setPurchaseCharacter(int character);
    boolean isRatingGiven();
    void setRatingGiven(boolean isRating);
    boolean isLogin();
    String getUserData();
    void setUserData(String data);
    List<SettingsData.Setting> getSettingsData();
    String getTheme();
    void setTheme(String theme);
    /**
     * Removes every key, subscription state included; getters then return their defaults, so
     * isStartup reads true again.
     */
    void clearLocalStorage();
    boolean getAiVoiceOver();
    void setAiVoiceOver(boolean voiceOver);
    String getAiVoiceId();
    void setAiVoiceId(String id);
    /**
     * Returns the stored device id, or androidId when the stored one is empty.
     */
    String getDeviceID(String androidId);
    int getAppLaunchCount();
    void setAppLaunchCount(int appLaunchCount);
    void setDeviceInfo(DeviceInfo deviceInfo);
    DeviceInfo getDeviceInformation();
    AppBuildConfigs getAppBuildConfigs();
    void setAppBuildConfigs(AppBuildConfigs appBuildConfigs);
    /**
     * Unlike getDeviceInformation, fills in the operating system, SDK level, release and model
     * from the running device.
     */
    DeviceInfo getDeviceInfo();
    boolean isStartup();
    void setStartup(boolean startup);
    int getSideMenuSelectionId();
    void setSideMenuSelectionId(int categoryID);
    void setPosition(int position);
    int getPosition();
    boolean isFollowUpQuestion();
    void setFollowUpQuestion(boolean isFirstTime);
    PollySettingData getPollySettings();
    void setPollySettings(PollySettingData pollySettings);
    boolean isLandingMessage();
    void setLandingMessage(boolean landingMessage);
    String getSettings();
    void setSettings(String settings);
    String getActAsList();
    void setActAsList(String list);
    List<ActAsData> getActAsDataList();
    /**
     * Returns a String, not a boolean: the list of chatbot ids whose history was fetched, empty at
     * first.
     */
    String isChatHistorySynced();
    void setChatHistorySynced(String chatHistorySynced);
    long getFollowUpQuestionTime();
    void setFollowUpQuestionTime(long followUpQuestionTime);
}
