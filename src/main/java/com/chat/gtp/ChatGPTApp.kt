package com.chat.gtp

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.work.Configuration
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.db.entity.MyObjectBox
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.util.inappbilling.Billing
import com.chat.gtp.util.inappbilling.VoiceBilling
import com.facebook.FacebookSdk
import com.google.firebase.FirebaseApp
import io.objectbox.BoxStore

/**
 * The application: holds the ObjectBox store, the settings and the activity in front, for the
 * code that has no context of its own.
 */
class ChatGPTApp : Application(), Application.ActivityLifecycleCallbacks, Configuration.Provider {

    private lateinit var boxStore: BoxStore
    lateinit var appSeDateSource: IAppSettingsDataSource

    /** Tells the open screens that the theme was switched. */
    val themeChanged = MutableLiveData<Boolean>()

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext
        appSeDateSource = AppSettingsRepository.getInstance(this)
        boxStore = MyObjectBox.builder().androidContext(this).build()
        // Library manifests aren't merged, so their start-up providers don't run: start them here.
        FirebaseApp.initializeApp(this)
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(this)
        registerActivityLifecycleCallbacks(this)
        Billing.initBilling()
        VoiceBilling.initBilling()
    }

    fun getBoxStore(): BoxStore = boxStore

    /** WorkManager starts on first use with this configuration. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    fun setThemeChanged(changed: Boolean) {
        themeChanged.postValue(changed)
    }

    override fun onActivityResumed(activity: Activity) {
        if (activity is AppCompatActivity) currentActivity = activity
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = onActivityResumed(activity)
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }

    companion object {
        lateinit var instance: ChatGPTApp
        lateinit var appContext: Context
        private var currentActivity: AppCompatActivity? = null

        /** The activity in front (or the last one that was). */
        fun currentActivity(): AppCompatActivity = currentActivity!!
    }
}
