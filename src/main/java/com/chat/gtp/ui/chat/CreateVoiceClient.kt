package com.chat.gtp.ui.chat

import com.amazonaws.auth.AnonymousAWSCredentials
import com.amazonaws.auth.CognitoCachingCredentialsProvider
import com.amazonaws.regions.Region
import com.amazonaws.regions.Regions
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient
import com.amazonaws.services.polly.AmazonPollyPresigningClient
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.ui.setting.PollySettingData
import com.chat.gtp.webservice.data.RestService

/**
 * Regions.fromName throws on an unknown region name, so a bad setting leaves model.client
 * unassigned.
 */
suspend fun createVoiceClient(pollySettingData: PollySettingData, model: ChatGptViewModel) {
    model.client = pollyClient(pollySettingData)
}

/**
 * The Polly client with Cognito credentials for these settings. When the backend setting
 * (RestService.BACKEND_URL_SETTING) names a server, the Cognito identity calls and Polly's own
 * calls (voice lists, presigned speech URLs) go to it; otherwise to the AWS hosts of the region.
 */
fun pollyClient(pollySettingData: PollySettingData): AmazonPollyPresigningClient {
    val identityClient = AmazonCognitoIdentityClient(AnonymousAWSCredentials())
    identityClient.setRegion(Region.getRegion(Regions.fromName(pollySettingData.region)))
    val credentialsProvider = CognitoCachingCredentialsProvider(
        ChatGPTApp.appContext, null, pollySettingData.cognitoID, null, null, identityClient, null
    )
    val client = AmazonPollyPresigningClient(credentialsProvider)
    System.getProperty(RestService.BACKEND_URL_SETTING)?.trimEnd('/')?.let {
        identityClient.setEndpoint(it)
        client.setEndpoint(it)
    }
    return client
}
