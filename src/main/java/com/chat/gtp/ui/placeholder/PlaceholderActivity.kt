/*
 * Hosts a screen built from ActivityPlaceholderBinding and backed by PlaceholderViewModel. It
 * supplies the base activity with the view model, the inflated root view, and child UI setup.
 * setUpChildUI reads the lateinit binding, so it relies on getBaseLayoutView having run first.
 */
package com.chat.gtp.ui.placeholder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityPlaceholderBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.util.Inset

class PlaceholderActivity : BaseActivity<PlaceholderViewModel>() {

    private lateinit var binding: ActivityPlaceholderBinding

    override fun initializeViewModel(): PlaceholderViewModel = obtainViewModel(
        PlaceholderViewModel::class.java
    )

    override fun getBaseLayoutView(): View {
        binding = ActivityPlaceholderBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        // with(Inset) brings addSystemWindowInsetToPadding into scope, padding the root at top and
        // bottom by the system window insets.
        with(Inset) {
            binding.root.addSystemWindowInsetToPadding(
                top = true,
                bottom = true
            )
        }
        setUpUI()
    }

    private fun setUpUI() {
        //use binding to get view reference directly as per required
    }

    companion object {
        private const val REQUEST_CODE = 1337
        /**
         * Launches this screen with REQUEST_CODE and immediately finishes the calling activity,
         * removing it from the back stack.
         */
        fun startActivity(activity: Activity) {
            activity.startActivityForResult(
                Intent(activity, PlaceholderActivity::class.java), REQUEST_CODE
            )

            activity.finish()
        }
    }

}
