/*
 * Declares the view model for the voice plan screen, holding the app settings and app data
 * sources; its subscribe override has an empty body.
 */
package com.chat.gtp.ui.plan

import android.app.Application
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource

class VoicePlanViewModel(val appSettingDataSource: IAppSettingsDataSource,
                         private val appDataSource: IAppDataSource
) : BaseViewModel(ChatGPTApp.instance as Application) {
    override fun subscribe() {

    }
}
