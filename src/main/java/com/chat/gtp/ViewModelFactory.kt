/*
 * Builds each screen's ViewModel for ViewModelProvider. create matches the requested class against
 * a fixed list and passes every ViewModel the same two data sources: the settings one and the app
 * data one. getInstance makes the single factory on its first call, taking both sources from
 * Injection, and returns that same factory afterwards. ViewModelProvider then calls create
 * whenever a screen asks for a ViewModel it doesn't hold yet. The factory keeps no state besides
 * the two sources, so every ViewModel it makes shares them.
 */
package com.chat.gtp

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.chat.gtp.datasources.IAppDataSource
import com.chat.gtp.datasources.IAppSettingsDataSource
import com.chat.gtp.ui.actAs.ActasViewModel
import com.chat.gtp.ui.aiChatbot.AIChatbotViewModel
import com.chat.gtp.ui.aiChatbot.AllCategoryViewModel
import com.chat.gtp.ui.aiChatbot.CreateActorViewModel
import com.chat.gtp.ui.chat.ChatGptViewModel
import com.chat.gtp.ui.documents.DocumentViewModel
import com.chat.gtp.ui.guides.GuideDetailsViewModel
import com.chat.gtp.ui.guides.GuideViewModel
import com.chat.gtp.ui.login.CreateAccountViewModel
import com.chat.gtp.ui.login.MyAccountViewModel
import com.chat.gtp.ui.login.VerificationViewModel
import com.chat.gtp.ui.placeholder.PlaceholderViewModel
import com.chat.gtp.ui.plan.AllPlanViewModel
import com.chat.gtp.ui.plan.PlanViewModel
import com.chat.gtp.ui.plan.VoicePlanViewModel
import com.chat.gtp.ui.polly_voice_selection.SelectVoiceViewModel
import com.chat.gtp.ui.polly_voice_selection.VoiceListViewModel
import com.chat.gtp.ui.setting.SettingViewModel
import com.chat.gtp.ui.setting.WebviewViewModel
import com.chat.gtp.ui.shortcut.ShortcutViewModel
import com.chat.gtp.ui.specialoffer.SpecialOfferViewModel
import com.chat.gtp.ui.startup.StartUpViewModel

/**
 * Creates every screen's ViewModel (see obtainViewModel) with the app's two data sources. One
 * instance serves the whole process.
 */
class ViewModelFactory private constructor(
    private val appSettingDataSource: IAppSettingsDataSource,
    private val appDataSource: IAppDataSource
) : ViewModelProvider.NewInstanceFactory() {

    /**
     * The cast to T holds because a branch is taken only when modelClass is the built class or one
     * of its supertypes, so the new object is always a T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        with(modelClass) {
            // Branches are tried top to bottom and the first match wins. A request for a supertype
            // that several of these share, for example ViewModel itself, gets a StartUpViewModel
            // from the first branch.
            when {
                isAssignableFrom(StartUpViewModel::class.java) -> StartUpViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(PlaceholderViewModel::class.java) -> PlaceholderViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(SpecialOfferViewModel::class.java) -> SpecialOfferViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(SelectVoiceViewModel::class.java) -> SelectVoiceViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(VoiceListViewModel::class.java) -> VoiceListViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(SettingViewModel::class.java) -> SettingViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(WebviewViewModel::class.java) -> WebviewViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(AllPlanViewModel::class.java) -> AllPlanViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(PlanViewModel::class.java) -> PlanViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(VoicePlanViewModel::class.java) -> VoicePlanViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(ShortcutViewModel::class.java) -> ShortcutViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(ChatGptViewModel::class.java) -> ChatGptViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(CreateAccountViewModel::class.java) -> CreateAccountViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(MyAccountViewModel::class.java) -> MyAccountViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(VerificationViewModel::class.java) -> VerificationViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(GuideDetailsViewModel::class.java) -> GuideDetailsViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(GuideViewModel::class.java) -> GuideViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(AllCategoryViewModel::class.java) -> AllCategoryViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(AIChatbotViewModel::class.java) -> AIChatbotViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(CreateActorViewModel::class.java) -> CreateActorViewModel(appSettingDataSource, appDataSource)
                isAssignableFrom(ActasViewModel::class.java) -> ActasViewModel(appSettingDataSource, appDataSource)
                // A ViewModel added to the app needs its own branch above the else. Without one,
                // create throws IllegalArgumentException carrying the class name.
                isAssignableFrom(DocumentViewModel::class.java) -> DocumentViewModel(appSettingDataSource, appDataSource)
                else -> throw IllegalArgumentException("Unknown ViewModel class: ${name}")
            }
        } as T

    /**
     * Holds the one factory per process, built on demand by getInstance.
     */
    companion object {

        /**
         * Volatile makes the instance written inside the lock visible to threads that read
         * INSTANCE outside it, on the fast path before the lock.
         */
        @Volatile
        private var INSTANCE: ViewModelFactory? = null

        /**
         * The application is taken for the callers' sake; the data sources come from Injection,
         * which reads the application itself.
         */
        fun getInstance(application: Application) =
            INSTANCE ?: synchronized(ViewModelFactory::class.java) {
                // INSTANCE is checked again under the lock. Two threads that both saw null outside
                // would otherwise each build a factory, and the second would overwrite the first.
                INSTANCE ?: ViewModelFactory(
                    Injection.provideAppSettingDataSource(),
                    Injection.provideAppDataSource()
                ).also { INSTANCE = it }
            }
    }
}
