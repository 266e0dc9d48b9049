package com.chat.gtp.ui.setting

import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource

/**
Class Name: WebviewViewModel
Description: This Class is ViewModel class of [WebviewActivity].
 **/
class WebviewViewModel constructor(
    val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : BaseViewModel(
    ChatGPTApp.instance
) {
    override fun subscribe() {
        TODO("Not yet implemented")
    }
}
