/*
 * Pushes the locally stored purchased-character count to the balance-update endpoint, then stores
 * the voiceover character count the server returns. The RxJava request is blocked on inside the IO
 * dispatcher, so the caller's thread is not held.
 */
package com.chat.gtp.ui.chat

import com.chat.gtp.Injection
import com.chat.gtp.rxJava.Scheduler
import com.chat.gtp.ui.chat.model.BalanceUpdateRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class SyncVoiceCharacterUseCase {
    private val appSettingDataSource = Injection.provideAppSettingDataSource()
    private val appDataSource = Injection.provideAppDataSource()

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        updateVoiceCharacterBalance()
    }

    private suspend fun updateVoiceCharacterBalance() {
        val numberOfCharacter = appSettingDataSource.getPurchaseCharacter()

        try {
            val response = appDataSource.updateBalance(numberOfCharacter)
                .subscribeOn(Scheduler.io())
                .blockingGet()

            when (response.code()) {
                // Only a 201 response changes local state. A null body leaves the stored count as
                // it was.
                201 -> {

                    val result = response.body() as BalanceUpdateRes?

                    result?.let {
                        appSettingDataSource.setPurchaseCharacter(it.voiceoverCharacters)
                    }

                }
                // A 422 message is logged even when it is empty, while other statuses are logged
                // only when their message is non-empty.
                422 -> {
                    Timber.e(response.message())
                }
                else -> {
                    response.message()?.let { msg ->
                        if (msg.isNotEmpty()) {
                            Timber.e(response.message())
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            // Any failure, such as a network error, is printed and swallowed. invoke then returns
            // normally and the stored count is unchanged.
            ex.printStackTrace()
        }
    }
}
