/*
 * Shows a screen whose only action is a button that opens StartUpThirdActivity. The companion
 * offers two launchers that both start this activity for result with request code 1001; the second
 * one also puts a string extra under EXTRA_SIGNUP_ITEM. Neither launcher finishes the calling
 * activity, so that activity stays on the back stack behind this one.
 */
package com.chat.gtp.ui.startup

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityStartupSecondBinding
import com.chat.gtp.extension.obtainViewModel

class StartUpSecondActivity : BaseActivity<StartUpViewModel>() {
    /**
     * Set in getBaseLayoutView, which has to run before attachListeners reads
     * binding.appCompatButton.
     */
    private lateinit var binding: ActivityStartupSecondBinding


    override fun initializeViewModel(): StartUpViewModel {
        return obtainViewModel(StartUpViewModel::class.java)
    }

    override fun getBaseLayoutView(): View {
        binding = ActivityStartupSecondBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        setUpUI()
    }

    private fun setUpUI() {
        attachListeners()
    }

    private fun attachListeners() {
        binding.appCompatButton.setOnClickListener {
            // Here this is the activity itself, since the click lambda does not rebind it, so it
            // meets the launcher's Activity parameter.
            StartUpThirdActivity.startActivity(this)
        }
    }

    override fun onNetworkStatusChanged(isConnected: Boolean) {}

    companion object {
        private const val REQ_CODE_START_UP_SECOND = 1001
        private const val EXTRA_SIGNUP_ITEM = "EXTRA_SIGNUP_ITEM"

        fun startActivity(activity: Activity) {
            val intent = Intent(activity, StartUpSecondActivity::class.java)
            activity.startActivityForResult(intent, REQ_CODE_START_UP_SECOND)
        }

        fun startActivity(activity: Activity, item: String) {
            val intent = Intent(activity, StartUpSecondActivity::class.java).apply {
                putExtra(EXTRA_SIGNUP_ITEM, item)
            }
            activity.startActivityForResult(intent, REQ_CODE_START_UP_SECOND)

        }
    }

}
