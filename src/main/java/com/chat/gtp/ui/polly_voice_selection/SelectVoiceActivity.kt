/*
 * Shows a searchable list of text-to-speech voices and returns the tapped one to the caller. Setup
 * attaches the search watcher, registers observers and creates the adapter, then asks the view
 * model for ElevenLabs voices. A non-empty ElevenLabs result is shown and then triggers the Polly
 * request, whose voices are appended to the same adapter list. Search text filters through the
 * adapter, and a tap ends the screen with the item as its result.
 */
package com.chat.gtp.ui.polly_voice_selection

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.chat.gtp.util.Inset

class SelectVoiceActivity : BaseActivity<SelectVoiceViewModel>() {

    companion object {
        /**
         * Launches without extras; the caller's launcher receives the result set when an item is
         * tapped.
         */
        fun startActivity(
            activity: Activity,
            resultLauncherVoiceSelection: ActivityResultLauncher<Intent>,
        ) {
            resultLauncherVoiceSelection.launch(Intent(activity, SelectVoiceActivity::class.java))
        }

        /**
         * Request code for the overload below, so the caller can match this screen's result in
         * onActivityResult.
         */
        const val REQ_CODE = 1001
        fun startActivity(activity: Activity, chatBotID: Long, voiceId: String?) {
            val intent = Intent(activity, SelectVoiceActivity::class.java)
            intent.putExtra("chatBotID", chatBotID)
            intent.putExtra("voiceId", voiceId)
            activity.startActivityForResult(intent, REQ_CODE)
        }
    }

    override fun readIntent() {
        super.readIntent()
    }

    private lateinit var binding: ActivityVoiceListBinding
    private lateinit var mAdapter: SelectVoiceListAdapter
    /**
     * Set from the tapped row just before it is returned as the result.
     */
    private var selectedVoice: SelectedVoiceData? = null

    override fun initializeViewModel() = obtainViewModel(SelectVoiceViewModel::class.java)

    override fun getBaseLayoutView(): View {
        binding = ActivityVoiceListBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        Inset.addSystemWindowInsetToPadding(binding.root, left = true, right = true)

        val title = getString(R.string.voice_selection)
        setUpToolBar(title, true)
        binding.lyToolbar.toolbar.setBackgroundColor(
            ContextCompat.getColor(
                this, R.color.colorTransparent
            )
        )
        // The watcher calls mAdapter, which is only assigned in setAdapter; adding the watcher
        // does not fire it, so this order works as long as the text does not change before
        // setAdapter runs.
        binding.edtSearch.addTextChangedListener(textWatcher)
        setApiObserver()
        setAdapter()
        // Requested last, so the adapter that the observers write into already exists.
        viewModel.getElevenLabVoices()
    }

    val pollyVoiceList = arrayListOf<Voice>()

    ///setApiObserver
    private fun setApiObserver() {
        viewModel.voices.observe(this) {
            // Hides the loader on every emission; an empty or null list changes nothing else.
            binding.rVLayout.loader.visible(false)
            if (!it.isNullOrEmpty()) {
                binding.rVLayout.txtErrorMessage.visible(false)
                pollyVoiceList.addAll(it)
                // Appends to the adapter's full list, so Polly entries follow the ElevenLabs ones
                // already set, and then applies the search again. The "Polly" type makes the
                // adapter match the capitalised Polly gender labels.
                val list = ArrayList(mAdapter.filteredData)
                it.forEach { voice ->
                    list.add(
                        SelectedVoiceData(
                            voice.id, voice.name, "", "Polly",
                            voice.gender
                        )
                    )
                }
                mAdapter.setData(list)
                mAdapter.filter(binding.edtSearch.text.toString())
            }
        }
        viewModel.showApiProgress.observe(this) {
            setLoaderVisibility(it, binding.rVLayout.loader)
        }

        viewModel.elevanLabVoices.observe(this) {
            // An empty or null result leaves the list unchanged and does not reach the Polly
            // request below.
            if (!it.isNullOrEmpty()) {
                binding.rVLayout.txtErrorMessage.visible(false)

                val voices = arrayListOf<SelectedVoiceData>()
                // Each row gets type "ElevenLabs", the lowercase gender and age labels that
                // getAvatar matches, and an empty string when there is no preview URL.
                it.forEach { voice ->
                    val s = SelectedVoiceData(
                        voice.voiceId, voice.name, voice.previewUrl ?: "", "ElevenLabs",
                        voice.labels.gender, voice.labels.age
                    )
                    voices.add(s)
                }

                // Replaces the adapter's full list with the ElevenLabs rows alone.
                mAdapter.setData(voices)
                // Polly voices are loaded once the ElevenLabs voices are shown
                viewModel.getPollyVoiceList()
            }


        }
    }

    ///setAdapter
    private fun setAdapter() {
        mAdapter = SelectVoiceListAdapter()
        binding.rVLayout.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.rVLayout.recyclerView.adapter = mAdapter
        mAdapter.adapterMediaListener =
            object : SelectVoiceListAdapter.AdapterMediaListener {
                override fun onItemClick(position: Int, item: SelectedVoiceData, view: View) {
                    // Returns the tapped item under the "data" key with RESULT_OK, then closes the
                    // screen.
                    selectedVoice = item

                    val resultIntent = Intent()
                    resultIntent.putExtra("data", selectedVoice)
                    setResult(Activity.RESULT_OK, resultIntent)
                    finish()
                }
            }
    }

    override fun onNetworkStatusChanged(isConnect: Boolean) {
    }


    // Filters the voice list as the search text changes
    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            mAdapter.filter(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }
}
