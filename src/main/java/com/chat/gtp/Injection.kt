package com.chat.gtp

import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.repositaries.AppDataRepository
import com.chat.gtp.repositaries.AppSettingsRepository

/** Hands out the data sources the view models and workers use. */
object Injection {

    fun provideAppSettingDataSource(): IAppSettingsDataSource =
        AppSettingsRepository.getInstance(ChatGPTApp.appContext)

    fun provideAppDataSource(): IAppDataSource = AppDataRepository.getInstance()
}
