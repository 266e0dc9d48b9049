/*
 * Shows one of three web pages in an in-app WebView, picked by a "type" extra that callers set
 * through the companion's startActivity. setUpUI reads that extra, sets a matching toolbar title,
 * enables JavaScript, loads the URL and attaches a client that keeps navigation inside the WebView
 * and shows a loader while each page loads. When the stored theme is dark and the WebView supports
 * it, pages are forced dark. Toolbar taps open other screens or switch the theme.
 */
package com.chat.gtp.ui.setting

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.bumptech.glide.Glide
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityWebviewBinding
import com.chat.gtp.extension.isTablet
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.AIChatBotActivity
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.util.Inset

/**
Class Name: WebviewActivity
Description: Webview Activity
 **/
class WebviewActivity : BaseActivity<WebviewViewModel>() {
    companion object {
        const val PRIVACY_POLICY = "privacy_policy"
        const val TERMS_CONDITION = "terms_condition"
        const val WEB_VERSION = "web_version"
        private const val REQUEST_CODE = 1337
        /**
         * Opens the screen for a result with request code 1337; strType should be one of the three
         * constants above, because setUpUI compares the extra against them exactly.
         */
        fun startActivity(activity: Activity, strType: String) {
            val intent = Intent(activity, WebviewActivity::class.java)
            intent.putExtra("type", strType)
            activity.startActivityForResult(intent, REQUEST_CODE)
        }
    }

    private lateinit var binding: ActivityWebviewBinding
    /**
     * Filled in setUpUI from the intent extra; it stays "" when the intent has no extra.
     */
    private var strType: String = ""

    override fun initializeViewModel(): WebviewViewModel {
        return this.obtainViewModel(WebviewViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        // Pads the root for the top and bottom system insets before setUpUI builds the content, so
        // the page and toolbar are not drawn under the system bars.
        Inset.addSystemWindowInsetToPadding(binding.root, top = true, bottom = true)
        setUpUI()
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {}

    private fun setUpUI() {
        strType = intent?.getStringExtra("type") ?: ""
        // Each known type sets a title with an up arrow; any other value, including a missing
        // extra, leaves the toolbar unchanged and gives "" as the URL.
        val url: String = when (strType) {
            PRIVACY_POLICY -> {
                setUpToolBar(
                    title = getString(R.string.privacy_policy),
                    isHomeUpEnabled = true
                )
                "https://vendor.example/privacy"

            }
            TERMS_CONDITION -> {
                setUpToolBar(
                    title = getString(R.string.terms_of_use),
                    isHomeUpEnabled = true
                )
                "https://vendor.example/privacy"
            }
            WEB_VERSION -> {
                setUpToolBar(
                    title = getString(R.string.chat_ai_web_version),
                    isHomeUpEnabled = true
                )
                "https://webchat.example/login"
            }
            else -> {
                ""
            }
        }

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.loadUrl(url)
        binding.webview.webViewClient = WebViewController(this)
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // "2" is the stored id of the dark theme
            if (viewModel.appSettingDataSource.theme == "2") {
                WebSettingsCompat.setForceDark(
                    binding.webview.getSettings(), WebSettingsCompat.FORCE_DARK_ON

                )
            }
        }
        // Both incTabToolbar and ivUser are nullable, so the avatar loads only when the layout has
        // them; Glide shows the placeholder until profilePictureURL loads.
        binding.incTabToolbar?.ivUser?.let {
            Glide.with(this).load(
                AppSettingsRepository.getInstance(this).profilePictureURL
            ).placeholder(R.drawable.ic_ai_placeholder).into(it)
        }
    }

    /**
     * Reads the outer activity's binding, so it must only run after getBaseLayoutView has inflated
     * that binding.
     */
    class WebViewController(var activity: WebviewActivity) : WebViewClient() {
        /**
         * Loads every requested link in this same view and returns true, so navigation never
         * passes to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // Paired with onPageFinished below, so the loader is shown from the start of each page
            // load until it ends.
            activity.setLoaderVisibility(true, activity.binding.lyLoader.loader)
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            activity.setLoaderVisibility(false, activity.binding.lyLoader.loader)
        }
    }

    fun onClick(view: View?) {
        // Matches the tapped view against the toolbar views; a view missing from the layout is
        // null and matches no real view.
        when (view) {
            binding.incTabToolbar?.tvAiChatbots -> {
                AIChatBotActivity.startActivity(this)
            }
            binding.incTabToolbar?.ivUser -> {

            }
            binding.incTabToolbar?.ivTheme -> {
                changeTheme()
                // The app-wide instance is told about the theme change after it happens, along
                // with whether this device is a tablet.
                ChatGPTApp.instance.setThemeChanged(isTablet())
            }
            binding.incTabToolbar?.tvHome -> {
                ChatGptActivity.startActivity(this)
            }
        }
    }


}
