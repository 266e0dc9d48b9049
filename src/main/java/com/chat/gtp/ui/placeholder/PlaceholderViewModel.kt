package com.chat.gtp.ui.placeholder

import android.app.Application

import com.chat.gtp.ChatGPTApp
import com.chat.gtp.base.BaseViewModel
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource

/**
 * Neither data source is read here. Only subscribe is overridden.
 */
class PlaceholderViewModel(val appSettingDataSource: IAppSettingsDataSource, private val appDataSource: IAppDataSource) : BaseViewModel(
    ChatGPTApp.instance as Application
) {
  override fun subscribe() {
    TODO("Not yet implemented")
  }

}
