/*
 * Holds the settings and app data sources for the offer screen; subscribe is empty, so it starts
 * no work of its own.
 */
package com.chat.gtp.ui.specialoffer

import android.app.Application
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource

class SpecialOfferViewModel(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource,
) : BaseViewModel(ChatGPTApp.instance as Application) {

    override fun subscribe() {

    }


}
