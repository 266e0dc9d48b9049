package com.chat.gtp.ui.chat

import android.os.Build
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.polly.model.VoiceId
import com.chat.gtp.R
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.ActivityChatGptBinding
import com.chat.gtp.db.entity.RecentChatMessageEntity
import com.chat.gtp.dialog.CommonDialog
import com.chat.gtp.dialog.EditSideMenuTitleDialog
import com.chat.gtp.extension.toBoolToInt
import com.chat.gtp.ui.aiChatbot.model.ActAsData
import com.chat.gtp.ui.shortcut.ShortcutData
import com.chat.gtp.util.Constant
import com.chat.gtp.util.ExpandableLayout.ExpandableLayout
import com.chat.gtp.util.inappbilling.Billing
import java.util.Date

class ChatGptActivity : BaseActivity<ChatGptViewModel>(), Billing.UpdatePurchaseListener,
    ExpandableLayout.OnExpansionUpdateListener {

    lateinit var binding: ActivityChatGptBinding

    private var bottomMenuAdapter: BottomMenuAdapter? = null
    private var chatBotData: ActAsData? = null
    private var isActAsChat = false
    private var isMultiChat = false
    private var multiBotData: ArrayList<ActAsData>? = null
    private lateinit var recentChatAdapter: RecentChatAdapter
    private var totalPageShortcut = 0
    private var currentPageShortcut = 1
    val shortCutList: ArrayList<ShortcutData> = arrayListOf()

    var isLoadHistory = true
    var strStreamMessage = ""


    override fun readIntent() {
        // region read intent data
        isActAsChat = intent.getBooleanExtra("EXTRA_IS_ACT_AS_CHAT", false)

        chatBotData = if (isActAsChat) {
            // Android 13 (API 33) added the typed getParcelableExtra overload; older releases only
            // have the untyped one. Either returns null when the extra is absent.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "EXTRA_CHAT_GPT_ITEM", ActAsData::class.java
            ) else intent.getParcelableExtra("EXTRA_CHAT_GPT_ITEM")
        } else null

        isMultiChat = intent.getBooleanExtra("EXTRA_IS_MULTI_CHAT", false)
        // This list can hold zero, one or two actors, because a missing extra is skipped rather
        // than added. It is empty, not null, when multi-chat is on but neither actor was passed.
        multiBotData = if (isMultiChat) arrayListOf<ActAsData>().apply {
            val multiBotOne = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "EXTRA_MULTI_CHAT_ACTOR_1", ActAsData::class.java
            ) else intent.getParcelableExtra<ActAsData>("EXTRA_MULTI_CHAT_ACTOR_1")
            val multiBotTwo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent.getParcelableExtra(
                "EXTRA_MULTI_CHAT_ACTOR_2", ActAsData::class.java
            ) else intent.getParcelableExtra<ActAsData>("EXTRA_MULTI_CHAT_ACTOR_2")
            multiBotOne?.let { add(it) }
            multiBotTwo?.let { add(it) }
        } else null
        // endregion

        super.readIntent()
    }

    private fun addRecentMessage(isShowDefaultMessage: Boolean = false) {
        if (!viewModel.appSettingDataSource.isLogin) {
            // One timestamp serves both followUpTime and created, so they match exactly.
            val currentTime = Date(System.currentTimeMillis())
            val recentMessageEntity = RecentChatMessageEntity()
            recentMessageEntity.role = "NORMAL"
            recentMessageEntity.subscribe = viewModel.appSettingDataSource.isSubscribe
            recentMessageEntity.followUp = viewModel.appSettingDataSource.isFollowUpQuestion
            recentMessageEntity.voiceOver = viewModel.appSettingDataSource.aiVoiceOver
            recentMessageEntity.followUpTime = currentTime
            recentMessageEntity.created = currentTime
            recentMessageEntity.showDefaultMessages = isShowDefaultMessage
            recentMessageEntity.voiceType = "Polly"
            // Falls back to the Polly voice Ruth when no voice has been saved.
            recentMessageEntity.voiceId = viewModel.appSettingDataSource.aiVoiceId ?: VoiceId.Ruth.toString()
            // The side menu selection is reset to 0 before the new conversation is inserted.
            viewModel.appSettingDataSource.sideMenuSelectionId = 0
            viewModel.insertRecentMessages(recentMessageEntity)
        } else {
            // Logged-in users take the overload built from the default chatGPT act-as entry, not
            // the local entity below.
            addRecentMessage(Constant.DefaultActAs.chatGPT) {}
        }
    }

    private fun setRecentChatAdapter() {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recentChatAdapter = RecentChatAdapter(viewModel)
        recentChatAdapter.setItemClickListener(object : RecentChatAdapter.ExploreAdapterListener {
            override fun onItemClick(obj: RecentChatMessageEntity, pos: Int) {
                viewModel.selectedRecentMsg = obj
                // Mark only the clicked conversation as selected
                val newLst = recentChatAdapter.items.mapIndexed { i, info ->
                    info.apply { status = (pos == i).toBoolToInt() }
                }.toMutableList()
                viewModel.appSettingDataSource.sideMenuSelectionId = obj.id.toInt()
                recentChatAdapter.items = newLst
                // The flag is raised before the chat query is updated, so the chosen
                // conversation's history is reloaded.
                isLoadHistory = true
                setActAsData()
                setTitleVoiceIcon()
                // selectedRecentMsg was set to obj above, so the !! holds here.
                viewModel.updateChatQueryParamGet(viewModel.selectedRecentMsg?.id!!)
                binding.drawerLayout?.closeDrawer(GravityCompat.START)
            }

            override fun onDeleteItemClick(item: RecentChatMessageEntity, pos: Int) {
                CommonDialog.newInstance(
                    "DELETE_RECENT_CHAT",
                    getString(R.string.delete_conversation),
                    getString(R.string.this_action_is_irreversible),
                    getString(R.string.delete),
                    getString(R.string.cancel),
                    item = item
                ).show(supportFragmentManager, CommonDialog::class.java.name)
            }

            override fun onEditItemClick(item: RecentChatMessageEntity, pos: Int) {
                EditSideMenuTitleDialog.newInstance(
                    item.chatBotId,
                    hint = item.message.toString(),
                    positiveText = getString(R.string.save),
                    negativeText = getString(R.string.cancel)
                ).show(supportFragmentManager, EditSideMenuTitleDialog::class.java.name)
            }
        })
        binding.included.rvRecentMessage.apply {
            layoutManager = linearLayoutManager
            adapter = recentChatAdapter
        }
    }

    private fun editChatBotInLocal(renamedTitle: String) {
        // Requires a selected conversation; each !! throws if selectedRecentMsg is null.
        viewModel.selectedRecentMsg!!.messageSet = true
        viewModel.selectedRecentMsg!!.message = renamedTitle
        viewModel.updateRecentChatTitle(viewModel.selectedRecentMsg!!)
    }


    private fun deleteRecentChatFromLocal(value: RecentChatMessageEntity) {
        viewModel.removeChatByRecentMsdId(value)
        toast(getString(R.string.delete_chat_successfully))
        // The selection is cleared so nothing keeps pointing at the removed conversation.
        viewModel.selectedRecentMsg = null
        viewModel.removeRecentChat(value)
    }

    private fun callShortcutListApi(pageNumber: Int) {
        val keyParams = hashMapOf<String, String>().apply {
            put("page", pageNumber.toString())
            // Shortcut pages are fetched 20 at a time; page numbering starts at 1.
            put("per_page", "20")
        }
        viewModel.getShortCutListCall(keyParams)
    }

    private fun setBottomMenuApiObserver() {
        viewModel.shortcutListResponse.observe(this) {
            // pageCount falls back to 0 when the response has no meta block.
            it?.let { response ->
                totalPageShortcut = response._meta?.pageCount ?: 0

                // The first page replaces the list, and later pages are appended to it.
                if (currentPageShortcut == 1) {
                    shortCutList.clear()
                }
                // Throws if a response arrives with null data.
                shortCutList.addAll(response.data!!)
                bottomMenuAdapter?.items = shortCutList
            }
        }
    }

}
