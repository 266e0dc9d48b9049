/*
 * Sets the stored theme from system night mode, requests settings, the landing message and the
 * act-as list, and registers for in-app update install events. The next screen opens only once a 2
 * s delay has passed and settingSuccess holds a value. Whichever arrives second, the delayed
 * handler or the settings observer, calls openStartupScreen, and isOpenStartupScreen records that
 * the delay came first. openStartupScreen records whether the offer is active and picks
 * StartUpActivity or ChatGptActivity from the isStartup setting. Update results, downloaded or
 * failed, also lead back to startHandler.
 */
package com.chat.gtp.ui.startup

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivitySplashBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.chat.ChatGptActivity
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.Task
import java.util.HashMap

class SplashActivity : BaseActivity<StartUpViewModel>() {
    private lateinit var binding: ActivitySplashBinding
    /**
     * Set true when the delay ends before settings arrive, so the observer knows to open the next
     * screen itself.
     */
    private var isOpenStartupScreen = false
    /**
     * Passed to the update flow and matched in onActivityResult.
     */
    private var APP_UPDATE_REQUEST_CODE = 101
    private var appUpdateManager: AppUpdateManager? = null
    /**
     * Held in a field so the same instance can be unregistered in onDestroy; once the update is
     * downloaded it completes the install and resumes the normal start path.
     */
    private val listener = InstallStateUpdatedListener { installState ->
        if (installState.installStatus() == InstallStatus.DOWNLOADED) {
            Log.e("App update", "Downloaded")
            appUpdateManager?.completeUpdate()
            startHandler()
        }
    }

    override fun initializeViewModel(): StartUpViewModel {
        return obtainViewModel(StartUpViewModel::class.java)
    }

    private fun setUpUI() {
        fullScreenActivity()
        setSystemCurrentTheme()
        callGetSettings()
        callGetLandingMessage()
        callActAsListApi()
    }

    /**
     * hideProgress clears the spinner shown by the update flow. If settings answer at 1.2 s, the
     * handler opens the next screen at 2 s; if they answer at 3 s, the handler sets the flag at 2
     * s and the observer opens the screen at 3 s.
     */
    private fun startHandler() {
        hideProgress()
        Handler(Looper.getMainLooper()).postDelayed({
            if (viewModel.settingSuccess.value != null) {
                openStartupScreen()
            } else {
                isOpenStartupScreen = true
            }
        }, 2000)
    }

    private fun callActAsListApi() {
        // The act-as request is sent with an empty parameter map.
        val map = HashMap<String, Any>()
        viewModel.getActAsCall(map)
    }

    private fun openStartupScreen() {
        // The offer is marked active exactly when the user is not subscribed, each time before
        // navigating.
        AppSettingsRepository.getInstance(this)
            .setOfferActive(!AppSettingsRepository.getInstance(this).isSubscribe)
        if (AppSettingsRepository.getInstance(applicationContext).isStartup) {
            StartUpActivity.startActivity(this)
        } else {
            ChatGptActivity.startActivity(this)
        }
    }

    /**
     * Night mode yes stores "2" and no stores "1"; an undefined mode leaves the stored theme
     * unchanged.
     */
    private fun setSystemCurrentTheme() {
        when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
            Configuration.UI_MODE_NIGHT_YES -> {
                AppSettingsRepository.getInstance(applicationContext).theme = "2"
            }

            Configuration.UI_MODE_NIGHT_NO -> {
                AppSettingsRepository.getInstance(applicationContext).theme = "1"
            }
        }
    }

    private fun callGetLandingMessage() {
        // The landing message is requested only while isLandingMessage is false.
        if (!viewModel.appSettingDataSource.isLandingMessage) {
            viewModel.getLandingMessage()
        }

    }

    /**
     * The observer is tied to this activity's lifecycle; the settings request carries the stored
     * language code.
     */
    private fun callGetSettings() {
        viewModel.settingSuccess.observe(this@SplashActivity) {
            // Opens the next screen once settings have answered and the 2 s delay has already
            // passed, matching the handler, which also continues on a false value.
            if (it != null && isOpenStartupScreen) {
                openStartupScreen()
            }
        }

        val map = HashMap<String, Any>()
        map["language_code"] = AppSettingsRepository.getInstance(applicationContext).language
        viewModel.getSettingsCall(map)
    }


    override fun getBaseLayoutView(): View {
        binding = ActivitySplashBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * setUpUI starts the requests first; setAutoAppUpdate then starts the 2 s delay.
     */
    override fun setUpChildUI(savedInstanceState: Bundle?) {
        setUpUI()
        setAutoAppUpdate()

    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    /**
     * The listener is registered first, then the delay starts at once, without waiting for any
     * update check.
     */
    private fun setAutoAppUpdate() {
        // Creates instance of the manager.
        appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager?.registerListener(listener)
        startHandler()

    }

    private fun checkUpdate() {
        // Requests the current update info.
        val appUpdateInfo: Task<AppUpdateInfo>? = appUpdateManager?.appUpdateInfo
        Log.d("App update", "Checking for updates")
        // Checks that the platform will allow the specified type of update.
        appUpdateInfo?.addOnSuccessListener { info: AppUpdateInfo ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(
                    AppUpdateType.FLEXIBLE
                )
            ) {
                // A flexible update starts only when one is available and allowed; no update, or
                // an exception here, falls back to startHandler.
                try {
                    appUpdateManager?.startUpdateFlowForResult(
                        info,
                        AppUpdateType.FLEXIBLE,
                        this@SplashActivity,
                        APP_UPDATE_REQUEST_CODE
                    )
                    showProgress()
                } catch (e: java.lang.Exception) {
                    startHandler()
                    e.printStackTrace()
                }
                Log.d("App update", "Update available")
            } else {
                startHandler()
                Log.d("App update", "No Update available")
            }

        }
    }

    /**
     * Only a non-OK result for the update request shows the toast and resumes the start path;
     * RESULT_OK waits for the listener's DOWNLOADED event.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == APP_UPDATE_REQUEST_CODE) {
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(
                    this,
                    getString(R.string.app_update_failed_please_try_again_on_the_next_app_launch),
                    Toast.LENGTH_SHORT
                ).show()
                startHandler()
                Log.e("App update", "onActivityResult: app download failed")
            }
        }
    }

    override fun onStop() {
        super.onStop()

    }

    /**
     * Matches the registerListener call in setAutoAppUpdate.
     */
    override fun onDestroy() {
        super.onDestroy()
        appUpdateManager?.unregisterListener(listener)
    }

}
