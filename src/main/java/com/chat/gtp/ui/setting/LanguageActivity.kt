/*
 * Settings screen that lists a fixed set of languages. Picking one stores its code in
 * AppSettingsRepository, opens ChatGptActivity and closes this screen. BaseActivity calls
 * getBaseLayoutView, which inflates binding, and setUpChildUI, which depends on binding having
 * been set first. setUpChildUI adds inset padding, sets the toolbar title and calls mapping, which
 * loads the profile picture and builds the list. The list's selection state lives in the
 * isSelected flags of dataList's items, which the adapter shares.
 */
package com.chat.gtp.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bumptech.glide.Glide
import com.chat.gtp.ChatGPTApp
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.BottomSheetLanguageBinding
import com.chat.gtp.extension.isTablet
import com.chat.gtp.extension.obtainViewModel
import com.chat.gtp.repositaries.AppSettingsRepository
import com.chat.gtp.ui.aiChatbot.AIChatBotActivity
import com.chat.gtp.ui.chat.ChatGptActivity
import com.chat.gtp.util.Inset
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LanguageActivity : BaseActivity<SettingViewModel>(),
    View.OnClickListener {

    /**
     * Holds the most recently tapped item; it is assigned just before its code is saved.
     */
    var languageData: LanguageData? = null
    private lateinit var languageAdapter: LanguageAdapter
    /**
     * This list is passed to the adapter, and its items' isSelected flags are changed in place, so
     * each submitList is followed by notifyDataSetChanged to redraw the rows.
     */
    var dataList = ArrayList<LanguageData>()

    override fun onNetworkStatusChanged(isConnected: Boolean) {

    }

    override fun initializeViewModel(): SettingViewModel =
        (this as AppCompatActivity).obtainViewModel(SettingViewModel::class.java)

    private lateinit var binding: BottomSheetLanguageBinding

    override fun getBaseLayoutView(): View {
        binding = BottomSheetLanguageBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun setUpChildUI(savedInstanceState: Bundle?) {
        with(Inset) {
            // Pads the root at the top and bottom so that content stays clear of the system bars.
            binding.root.addSystemWindowInsetToPadding(top = true, bottom = true)
        }

        val resource = getString(R.string.language)

        setUpToolBar(resource, true)

        mapping()
    }

    private fun mapping() {
        // ivUser is nullable, so the picture is loaded only when the toolbar layout has that view.
        binding.incTabToolbar.ivUser?.let { ivUser ->
            val url = AppSettingsRepository.getInstance(this@LanguageActivity).profilePictureURL

            Glide.with(this@LanguageActivity)
                .load(url)
                .placeholder(R.drawable.ic_ai_placeholder)
                .into(ivUser)
        }

        setLanguageAdapter()
    }


    override fun onClick(view: View?) {
        when (view) {
            // Each branch matches the clicked view against a toolbar view; a tap on ivUser is
            // matched and does nothing.
            binding.incTabToolbar?.tvAiChatbots -> {
                AIChatBotActivity.startActivity(activity = this@LanguageActivity)
            }

            binding.incTabToolbar?.ivUser -> {

            }

            binding.incTabToolbar?.ivTheme -> {
                changeTheme()
                // Tells the app that the theme changed, passing whether the device counts as a
                // tablet.
                ChatGPTApp.instance.setThemeChanged(isTablet())
            }

            binding.incTabToolbar?.tvHome -> {
                ChatGptActivity.startActivity(activity = this@LanguageActivity)
            }
        }
    }


    private fun setLanguageAdapter() {
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        languageAdapter = LanguageAdapter().apply {
            adapterMediaListener = object : LanguageAdapter.AdapterMediaListener {
                override fun onItemClick(
                    position: Int,
                    itemPosition: Int,
                    item: LanguageData,
                    type: String
                ) {
                    languageData = item

                    // Marks only the tapped index: tapping itemPosition 3 (Spanish) sets index 3
                    // to true and every other index to false.
                    dataList.forEachIndexed { index, _ -> dataList[index].isSelected = itemPosition == index }
                    submitList(dataList)
                    notifyDataSetChanged()

                    if (languageData != null) {
                        // The saved code, for example "es", is what the loop in setLanguageAdapter
                        // later compares against to preselect a row.
                        AppSettingsRepository.getInstance(this@LanguageActivity).language =
                            languageData!!.code
                        ChatGptActivity.startActivity(activity = this@LanguageActivity)
                    }

                    // Closes this screen after the new activity has been started, so going back
                    // does not return here.
                    finish()
                }
            }
        }

        binding.rvSequence.apply {
            this.layoutManager = layoutManager
            adapter = languageAdapter
        }

        // The order in which items are added sets their indexes, which the click handler's
        // itemPosition selects.
        dataList.add(LanguageData("English", "en"))
        dataList.add(LanguageData("Mandarin(Simplified)", "zh"))
        dataList.add(LanguageData("Hindi", "hi"))
        dataList.add(LanguageData("Spanish", "es"))
        dataList.add(LanguageData("French", "fr"))
        dataList.add(LanguageData("Arabic", "ar"))
        dataList.add(LanguageData("Russian", "ru"))
        dataList.add(LanguageData("Portuguese", "pt"))
        dataList.add(LanguageData("German", "de"))
        dataList.add(LanguageData("Turkish", "tr"))
        dataList.add(LanguageData("Korean", "ko"))
        dataList.add(LanguageData("Dutch", "nl"))
        dataList.add(LanguageData("Swedish", "sv"))
        dataList.add(LanguageData("Japanese", "ja"))

        dataList.forEach {
            // A row is preselected only when the stored code equals its code; if the stored code
            // matches no entry, no row is marked.
            val selectedLanguage = AppSettingsRepository.getInstance(this).language
            it.isSelected = (selectedLanguage == it.code)
        }

        languageAdapter.submitList(dataList)
        languageAdapter.notifyDataSetChanged()
    }

    companion object {
        const val REQ_CODE = 1001
        /**
         * Launches with REQ_CODE so that the caller can tell this result apart in
         * onActivityResult.
         */
        fun startActivity(activity: Activity) {
            activity.startActivityForResult(Intent(activity, LanguageActivity::class.java), REQ_CODE)
        }
    }

}
