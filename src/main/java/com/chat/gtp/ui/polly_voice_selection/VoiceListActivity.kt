/*
 * Screen that lists voices from VoiceListViewModel and passes a tapped voice to setAIVoice. It can
 * be opened with startActivityForResult, carrying a chat bot id and the current voice id, or
 * through an ActivityResultLauncher with no extras. The preselected voice comes from the extra, or
 * else from the stored AI voice id. The loader stays visible until the first voices value arrives.
 */
package com.chat.gtp.ui.polly_voice_selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.amazonaws.services.polly.model.Voice
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityVoiceListBinding
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.extension.visible
import com.chat.gtp.util.Inset.addSystemWindowInsetToPadding

class VoiceListActivity : BaseActivity<VoiceListViewModel>() {

  companion object {
    /**
     * Request code for the startActivityForResult path; callers compare results against it.
     */
    const val REQ_CODE = 1001

    fun startActivity(activity: Activity, chatBotID: Long, voiceId: String?) {
      activity.startActivityForResult(
        Intent(activity, VoiceListActivity::class.java).apply {
          putExtra("chatBotID", chatBotID)
          putExtra("voiceId", voiceId)
        }, REQ_CODE
      )
    }

    /**
     * No extras are sent here, so selectedChatBotID and voiceId stay null.
     */
    fun startActivity(
      activity: Activity,
      resultLauncherVoiceSelection: ActivityResultLauncher<Intent>
    ) {
      resultLauncherVoiceSelection.launch(Intent(activity, VoiceListActivity::class.java))
    }
  }

  private lateinit var binding: ActivityVoiceListBinding
  private var selectedChatBotID: Long? = null
  private var voiceId: String? = null

  override fun readIntent() {
    super.readIntent()
    intent.apply {
      // voiceId is read only when chatBotID is present, and -1 is the fallback if that extra is
      // not a Long.
      if (hasExtra("chatBotID")) {
        selectedChatBotID = getLongExtra("chatBotID", -1L)
        voiceId = getStringExtra("voiceId")
      }
    }
  }

  override fun initializeViewModel(): VoiceListViewModel {
    return obtainViewModel(VoiceListViewModel::class.java)
  }

  override fun getBaseLayoutView(): View {
    binding = ActivityVoiceListBinding.inflate(layoutInflater)
    return binding.root
  }

  override fun setUpChildUI(savedInstanceState: Bundle?) {
    binding.root.addSystemWindowInsetToPadding(top = true, bottom = true)
    setUpToolBar(getString(R.string.ai_voice_selection), true)
    binding.lyToolbar.toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorTransparent))
    // The observer uses mAdapter, which setAdapter assigns. LiveData delivers values only while
    // the activity is at least started.
    setApiObserver()
    setAdapter()
  }

  override fun onNetworkStatusChanged(isConnected: Boolean) {
  }


  private lateinit var mAdapter: VoiceListAdapter
  private fun setApiObserver() {
    viewModel.voices.observe(this) {
      binding.rVLayout.loader.visible(false)
      // A null or empty list shows the error text instead of the adapter.
      if (it == null || it.isEmpty()) {
        binding.rVLayout.txtErrorMessage.visible(true)
      } else {
        binding.rVLayout.txtErrorMessage.visible(false)
        mAdapter.setData(it)
      }
    }
  }

  private fun setAdapter() {
    // An empty or missing voiceId extra falls back to the stored setting, so "" selects aiVoiceId.
    val selectedVoiceID = voiceId.takeIf { !it.isNullOrEmpty() } ?: viewModel.appSettingDataSource.aiVoiceId

    mAdapter = VoiceListAdapter(selectedVoiceID)
    val layoutManager = LinearLayoutManager(this)
    binding.rVLayout.recyclerView.layoutManager = layoutManager
    binding.rVLayout.recyclerView.adapter = mAdapter

    binding.rVLayout.loader.visible(true)
    mAdapter.adapterMediaListener = object : VoiceListAdapter.AdapterMediaListener {
      // selectedChatBotID is null when the screen is opened through the launcher.
      override fun onItemClick(position: Int, item: Voice, view: View) {
        viewModel.setAIVoice(item, selectedChatBotID)
      }
    }
  }

}
