package com.chat.gtp.ui.actAs

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chat.gtp.databinding.ActasChildItemBinding
import com.chat.gtp.databinding.ActasParentItemBinding
import com.chat.gtp.ui.actAs.model.SingleSelection
import com.chat.gtp.ui.aiChatbot.model.ActAsData

import pokercc.android.expandablerecyclerview.ExpandableAdapter

/**
 * Each SingleSelection in the list is a group row showing the actor's name, and its options are
 * the child rows showing the actor's description. The list is read directly, so the adapter sees
 * any changes made to it.
 */
class MarketsAdapter(
    private val isSubscribe: Boolean,
    private val actAsList: List<SingleSelection<ActAsData>>,
    private val loadMore: (Int) -> Unit,
    private val adapterClick: AdapterClick,
) : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = ActasParentItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false,
        )
        return MarketParentVH(binding)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = ActasChildItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false,
        )
        return MarketChildVH(binding)
    }

    override fun getGroupCount(): Int {
        return actAsList.size
    }

    override fun getChildCount(groupPosition: Int): Int {
        return actAsList[groupPosition].options.size
    }

    override fun onBindChildViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any>,
    ) {
        val data = actAsList[groupPosition].options[childPosition]
        with((holder as MarketChildVH).binding) {
            title.text = data.description
            // Without a subscription the lock and the go-unlimited button show; the activity
            // decides what a click leads to.
            imgLock.visibility = if (isSubscribe) View.GONE else View.VISIBLE
            btnGoUnlimited.visibility = if (isSubscribe) View.GONE else View.VISIBLE
            val onClick = View.OnClickListener {
                adapterClick.onItemClick(groupPosition, childPosition, data, isSubscribe)
            }
            btnSwitch.setOnClickListener(onClick)
            btnGoUnlimited.setOnClickListener(onClick)
        }
    }

    override fun onBindGroupViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        expand: Boolean,
        payloads: List<Any>,
    ) {
        val vh = holder as MarketParentVH
        // A partial update (with payloads) leaves the row as it is.
        if (payloads.isEmpty()) {
            vh.binding.title.text = actAsList[groupPosition].name
            vh.binding.arrowImage.rotation = if (expand) -180f else 0f
        }
    }

    override fun onGroupViewHolderExpandChange(
        holder: ViewHolder,
        groupPosition: Int,
        animDuration: Long,
        toExpand: Boolean,
    ) {
        val vh = holder as MarketParentVH
        ObjectAnimator.ofFloat(vh.binding.arrowImage, View.ROTATION, if (toExpand) -180f else 0f)
            .setDuration(animDuration)
            .start()
    }
}
