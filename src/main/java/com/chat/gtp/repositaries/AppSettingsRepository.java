/*
 * Stores every app setting as a key in the private chat_ai_pref preferences file, through one
 * process-wide instance. Setters pass through put, which picks the typed editor call from the
 * value's runtime type and applies asynchronously; reads use the matching typed getter with a
 * default, or getObject for values kept as Gson JSON. Each key must therefore be written and read
 * with the same type, or SharedPreferences throws ClassCastException on read.
 */
package com.chat.gtp.repositaries;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.chat.gtp.datasources.IAppSettingsDataSource;
import com.chat.gtp.models.AppBuildConfigs;
import com.chat.gtp.models.DeviceInfo;
import com.chat.gtp.ui.aiChatbot.model.ActAsData;
import com.chat.gtp.ui.login.UserData;
import com.chat.gtp.ui.setting.PollySettingData;
import com.chat.gtp.ui.setting.SettingsData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, kept in one SharedPreferences file. Objects are stored as their Gson JSON.
 */
public class AppSettingsRepository extends BaseRepository implements IAppSettingsDataSource {

    private static final String PREF_NAME = "chat_ai_pref";
    /**
     * Created by the first getInstance call and kept for the life of the process.
     */
    private static AppSettingsRepository instance;
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    /**
     * Takes the preferences from the application context, so passing an activity does not keep
     * that activity alive.
     */
    private AppSettingsRepository(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads calling it first at the same moment still share one instance;
     * contexts passed after the first call are ignored.
     */
    public static synchronized AppSettingsRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettingsRepository(context);
        }
        return instance;
    }

    private String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Null removes the key, so the getter falls back to its default. Boolean, Integer and Long map
     * to their typed editor calls; a String is stored as is and any other object as Gson JSON,
     * e.g. a DeviceInfo becomes its JSON text under device_info. apply writes to disk in the
     * background, but the next read already sees the new value.
     */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value == null) editor.remove(key);
        else if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, value instanceof String ? (String) value : gson.toJson(value));
        editor.apply();
    }

    /**
     * Returns null when the key is absent; otherwise Gson parses the stored JSON into the given
     * type.
     */
    private <T> T getObject(String key, Class<T> type) {
        String json = getString(key, null);
        return json == null ? null : gson.fromJson(json, type);
    }

    @Override public String getName() { return getString("name", ""); }
    @Override public void setName(String name) { put("name", name); }

    @Override public String getLanguage() { return getString("language", "en"); }
    @Override public void setLanguage(String language) { put("language", language); }

    /** Forgets the signed-in user; the chat history sync starts anew for the next one. */
    @Override public void clearAccountData() {
        // Only the user and the sync list go; subscription flags, tokens and the other settings
        // remain.
        preferences.edit().remove("user_data").remove("chat_history_synced").apply();
    }

    @Override public boolean isOpenFirstTime() { return preferences.getBoolean("open_first_time", false); }
    @Override public void setOpenFirstTime(boolean isFirstTime) { put("open_first_time", isFirstTime); }

    @Override public boolean isOfferActive() { return preferences.getBoolean("offer_active", false); }
    public void setOfferActive(boolean offerActive) { put("offer_active", offerActive); }

    @Override public UserData getUserDataObject() { return getObject("user_data", UserData.class); }

    @Override public String getPurchaseToken() { return getString("purchase_token", null); }
    @Override public void setPurchaseToken(String token) { put("purchase_token", token); }

    @Override public boolean isSubscribe() { return preferences.getBoolean("subscribe", false); }
    @Override public void setSubscribe(boolean subscription) { put("subscribe", subscription); }

    @Override public boolean isSubscribeVoice() { return preferences.getBoolean("subscribe_voice", false); }
    @Override public void setSubscribeVoice(boolean subscription) { put("subscribe_voice", subscription); }

    @Override public String getXiApiToken() { return getString("xi_api_token", null); }
    @Override public void setXiApiToken(String token) { put("xi_api_token", token); }

    @Override public int getUsedCharacter() { return preferences.getInt("used_character", 0); }
    @Override public void setUsedCharacter(int character) { put("used_character", character); }

    @Override public int getPurchaseCharacter() { return preferences.getInt("purchase_character", 0); }
    @Override public void setPurchaseCharacter(int character) { put("purchase_character", character); }

    @Override public boolean isRatingGiven() { return preferences.getBoolean("rating_given", false); }
    @Override public void setRatingGiven(boolean isRating) { put("rating_given", isRating); }

    /**
     * Signed in means a user JSON is stored and parses to a non-null object.
     */
    @Override public boolean isLogin() { return getUserDataObject() != null; }

    /** The signed-in user as JSON, "" when nobody is signed in. */
    @Override public String getUserData() { return getString("user_data", ""); }
    @Override public void setUserData(String data) { put("user_data", data); }

    public String getProfilePictureURL() {
        UserData userData = getUserDataObject();
        return userData == null ? null : userData.getImageUrl();
    }

    /** The settings texts of the reference call (stored as their JSON list), in the language they were fetched in. */
    @Override public List<SettingsData.Setting> getSettingsData() {
        // Shares the settings key with getSettings and setSettings: the JSON string set there is
        // parsed here as a list. The null check covers a stored literal null, which Gson parses to
        // null.
        List<SettingsData.Setting> settings = gson.fromJson(getString("settings", "[]"),
                new TypeToken<ArrayList<SettingsData.Setting>>() { }.getType());
        return settings == null ? new ArrayList<>() : settings;
    }

    /** "1" is the day theme, "2" the night theme, "" follows the system. */
    @Override public String getTheme() { return getString("theme", ""); }
    @Override public void setTheme(String theme) { put("theme", theme); }

    /**
     * Empties the whole file, unlike clearAccountData; every getter returns its default
     * afterwards.
     */
    @Override public void clearLocalStorage() { preferences.edit().clear().apply(); }

    @Override public boolean getAiVoiceOver() { return preferences.getBoolean("ai_voice_over", false); }
    @Override public void setAiVoiceOver(boolean voiceOver) { put("ai_voice_over", voiceOver); }

    @Override public String getAiVoiceId() { return getString("ai_voice_id", null); }
    @Override public void setAiVoiceId(String id) { put("ai_voice_id", id); }

    @Override public String getDeviceID(String androidId) {
        String deviceId = getDeviceInformation().getDeviceID();
        return deviceId.isEmpty() ? androidId : deviceId;
    }

    @Override public int getAppLaunchCount() { return preferences.getInt("app_launch_count", 0); }
    @Override public void setAppLaunchCount(int appLaunchCount) { put("app_launch_count", appLaunchCount); }

    @Override public void setDeviceInfo(DeviceInfo deviceInfo) { put("device_info", deviceInfo); }

    @Override public DeviceInfo getDeviceInformation() {
        DeviceInfo deviceInfo = getObject("device_info", DeviceInfo.class);
        // Returns a new DeviceInfo when nothing is stored, so callers need no null check.
        return deviceInfo == null ? new DeviceInfo() : deviceInfo;
    }

    @Override public AppBuildConfigs getAppBuildConfigs() {
        AppBuildConfigs configs = getObject("app_build_configs", AppBuildConfigs.class);
        // Same fallback as getDeviceInformation, with a new AppBuildConfigs.
        return configs == null ? new AppBuildConfigs() : configs;
    }

    @Override public void setAppBuildConfigs(AppBuildConfigs appBuildConfigs) { put("app_build_configs", appBuildConfigs); }

    /** This device as the system describes it, with the stored ids. */
    @Override public DeviceInfo getDeviceInfo() {
        // The system fields are set on the object read from storage but not written back;
        // setDeviceInfo is needed to keep them.
        DeviceInfo deviceInfo = getDeviceInformation();
        deviceInfo.setOperatingSystem("Android");
        deviceInfo.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        deviceInfo.setDeviceOsVersion(Build.VERSION.RELEASE);
        deviceInfo.setDeviceModel(Build.MODEL);
        return deviceInfo;
    }

    /**
     * Defaults to true, so a fresh install or a cleared store counts as startup until
     * setStartup(false) is called.
     */
    @Override public boolean isStartup() { return preferences.getBoolean("startup", true); }
    @Override public void setStartup(boolean startup) { put("startup", startup); }

    @Override public int getSideMenuSelectionId() { return preferences.getInt("side_menu_selection_id", 0); }
    @Override public void setSideMenuSelectionId(int categoryID) { put("side_menu_selection_id", categoryID); }

    @Override public void setPosition(int position) { put("position", position); }
    @Override public int getPosition() { return preferences.getInt("position", 0); }

    @Override public boolean isFollowUpQuestion() { return preferences.getBoolean("follow_up_question", false); }
    @Override public void setFollowUpQuestion(boolean isFirstTime) { put("follow_up_question", isFirstTime); }

    /**
     * Null until polly settings have been set; there is no default object.
     */
    @Override public PollySettingData getPollySettings() { return getObject("polly_settings", PollySettingData.class); }
    @Override public void setPollySettings(PollySettingData pollySettings) { put("polly_settings", pollySettings); }

    @Override public boolean isLandingMessage() { return preferences.getBoolean("landing_message", false); }
    @Override public void setLandingMessage(boolean landingMessage) { put("landing_message", landingMessage); }

    /**
     * Same key as getSettingsData; null when unset, while getSettingsData reads that case as an
     * empty list.
     */
    @Override public String getSettings() { return getString("settings", null); }
    @Override public void setSettings(String settings) { put("settings", settings); }

    /**
     * Defaults to the empty JSON array text, while getActAsDataList reads the same key with no
     * default.
     */
    @Override public String getActAsList() { return getString("act_as_list", "[]"); }
    @Override public void setActAsList(String list) { put("act_as_list", list); }

    /** null until a list has been stored (SettingActivity then fetches one). */
    @Override public List<ActAsData> getActAsDataList() {
        // Gson returns null for a null string, which is how an absent key yields null here rather
        // than an empty list.
        return gson.fromJson(getString("act_as_list", null), new TypeToken<ArrayList<ActAsData>>() { }.getType());
    }

    /** The ids of the chatbots whose history has been fetched, each followed by a comma. */
    @Override public String isChatHistorySynced() { return getString("chat_history_synced", ""); }
    @Override public void setChatHistorySynced(String chatHistorySynced) { put("chat_history_synced", chatHistorySynced); }

    /**
     * put boxes the long as Long and stores it with putLong, so this key must be read with
     * getLong; getInt on it would throw.
     */
    @Override public long getFollowUpQuestionTime() { return preferences.getLong("follow_up_question_time", 0L); }
    @Override public void setFollowUpQuestionTime(long followUpQuestionTime) { put("follow_up_question_time", followUpQuestionTime); }

    /**
     * v3 answers for the signed-in user and keeps the chat's history; it is used exactly when the
     * stream client sends the user's own token (subscribed and logged in), v2 otherwise.
     */
    public String getVersionNameForCompletionApi() {
        // Example: subscribed but signed out gives v2; subscribed and signed in gives v3.
        return isSubscribe() && isLogin() ? "v3" : "v2";
    }
}
