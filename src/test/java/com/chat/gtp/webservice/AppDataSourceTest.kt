/*
 * Robolectric tests of the app data source against TestBackend, using calls from
 * Injection.provideAppDataSource that are blocked on or tested with RxJava helpers. The first test
 * checks the token handling of v3 calls and how an HTTP error is surfaced. The second walks
 * through sign-up, a wrong and then a right confirmation code, login, chatbot creation and a
 * streamed completion, then compares the streamed text with the saved history. User data stored in
 * AppSettingsRepository is the shared state that later calls take their token from, so each test
 * stores it before the calls that need it.
 */
package com.chat.gtp.webservice

import android.os.Looper
import androidx.lifecycle.Observer
import com.chat.gtp.Injection
import com.chat.gtp.R
import com.chat.gtp.Screens
import com.chat.gtp.TestBackend
import com.chat.gtp.models.AppException
import com.chat.gtp.models.reqModel.CreateChatBotReq
import com.chat.gtp.models.reqModel.MessageReq
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.login.VerificationViewModel
import com.chat.gtp.webservice.data.StreamResponse
import com.google.gson.Gson
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AppDataSourceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val data get() = Injection.provideAppDataSource()
    /**
     * nanoTime gives each test instance a new address, so a sign-up or Google login never meets an
     * account made by an earlier test on the same backend.
     */
    private val email = "reader${System.nanoTime()}@example.com"

    @Before
    fun backend() {
        TestBackend.start()
    }

    /** v3 calls send "Bearer <stored user's token>": refused without a user, the 401 comes back as AppException/MError. */
    @Test
    fun v3CallCarriesTheStoredUsersTokenAndAnHttpErrorBecomesAppException() {
        val page = hashMapOf<String, Any>("page" to 1, "per_page" to 10)
        // test() with awaitDone waits up to ten seconds, and single() plus the cast make a
        // success, several errors or another error type fail the test.
        val refused = data.getMyActors(page).test().awaitDone(10, TimeUnit.SECONDS).errors().single() as AppException
        assertEquals(AppException.Kind.REST_API, refused.kind)
        assertEquals(401, refused.error.httpCode)
        assertTrue(refused.error.errorBody, refused.error.errorBody!!.contains("Unauthorized"))

        // The Google login returns the user; once stored as JSON, it supplies the token for the
        // repeated call below.
        val user = data.googleLogin(hashMapOf("email" to email, "google_identifier" to "g-1")).blockingGet()
        AppSettingsRepository.getInstance(app).setUserData(Gson().toJson(user))
        assertTrue(data.getMyActors(page).blockingGet().isSuccess)
    }

    @Test
    fun signedUpUserConfirmsSignsInAndHisChatbotKeepsTheStreamedAnswer() {
        data.register(hashMapOf("first_name" to "Rea", "email" to email, "password" to "secret1", "os" to "android")).blockingGet()
        assertTrue(data.sendConfirmationCode(hashMapOf("email" to email)).blockingGet().isStatusSuccess)
        val code = TestBackend.server.lastCode(email)
        // A wrong code is a 400, which VerificationViewModel shows as the wrong passcode message.
        val wrong = hashMapOf<String, Any>("email" to email, "code" to if (code == "123456") "654321" else "123456")
        assertEquals(400, data.confirmEmail(wrong).blockingGet().code())
        val verification = VerificationViewModel(Injection.provideAppSettingDataSource(), data)
        verification.confirmEmail(wrong)
        // The view model sets its result asynchronously, so this polls until a value arrives.
        Screens.waitFor { verification.wrongOTPResponse.value != null }
        assertEquals(app.getString(R.string.wrong_passcode), verification.wrongOTPResponse.value)
        // A failed confirmation must leave the user logged out.
        assertFalse(AppSettingsRepository.getInstance(app).isLogin)

        assertTrue(data.confirmEmail(hashMapOf("email" to email, "code" to code)).blockingGet().isSuccessful)
        val login = data.login(hashMapOf("email" to email, "password" to "secret1")).blockingGet()
        AppSettingsRepository.getInstance(app).setUserData(Gson().toJson(login.body()))

        // Takes the first actor from a one-item page to build the chatbot on.
        val actor = data.getActAsList(hashMapOf("page" to 1, "per_page" to 1)).blockingGet().data!!.first()
        val created = data.createChatBot(CreateChatBotReq(actorId = actor.id.toLong())).blockingGet()
        assertEquals(201, created.code())
        val botId = created.body()!!.id

        // ChunksInterceptor hands each chunk it reads to StreamResponse on the main thread.
        val chunks = mutableListOf<String>()
        val observer = Observer<String> { chunks += it }
        // observeForever needs no lifecycle owner; the observer is removed after the stream so it
        // stops collecting before later tests.
        StreamResponse.observeForever(observer)
        data.completionsStreamObserver(0, 0, MessageReq(chatbotId = botId.toInt(), prompt = "How do I boil an egg?"))
            .blockingSubscribe()
        // Values posted to the main thread during the stream reach the observer only when the
        // paused looper runs.
        shadowOf(Looper.getMainLooper()).idle()
        StreamResponse.removeObserver(observer)

        // Read as ChatGptActivity reads them: "[DONE]" dropped, the text before "[" kept, the id after "HISTORY_ID:".
        assertTrue(chunks.toString(), chunks.size > 2)
        // Example: a chunk "Boil it.[DONE]" adds "Boil it.", and a last chunk "[DONE][HISTORY_ID:
        // 7]" adds nothing, because its text before the first "[" is empty.
        val text = chunks.joinToString("") { it.replace("[DONE]", "").split("[")[0] }.trim()
        // For "[DONE][HISTORY_ID: 7]", split("[")[2] is "HISTORY_ID: 7]", the part after ":" trims
        // to "7]", and removing "]" leaves "7".
        val historyId = chunks.last().split("[")[2].split(":")[1].trim().removeSuffix("]")
        val history = data.getChatBotHistory(botId, hashMapOf("page" to 1)).blockingGet().data!!
        // The history must hold exactly one entry whose id and answer equal the streamed ones.
        assertEquals(listOf(historyId to text), history.map { "${it.id}" to it.answer })
    }
}
