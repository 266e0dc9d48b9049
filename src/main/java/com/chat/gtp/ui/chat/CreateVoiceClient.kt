package com.chat.gtp.ui.chat

import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Regions
import com.amazonaws.services.polly.AmazonPollyPresigningClient
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.ui.setting.PollySettingData

/**
 * Regions.fromName throws on an unknown region name, so a bad setting leaves model.client
 * unassigned.
 */
suspend fun createVoiceClient(pollySettingData: PollySettingData, model: ChatGptViewModel) {
    val credentialsProvider = CognitoCachingCredentialsProvider(
        ChatGPTApp.appContext,
        pollySettingData.cognitoID,
        Regions.fromName(pollySettingData.region)
    )
    model.client = AmazonPollyPresigningClient(credentialsProvider)
}
