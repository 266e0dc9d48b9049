/*
 * Shows a list of selection groups as an expandable two-level list that reads documentOptionList
 * by position and never resizes it. Each group row shows the group name and its first option's
 * description, and each child row shows an option prompt with a lock icon. The lock icon's
 * visibility follows the stored subscription flag. Expanding a group animates its arrow, outlines
 * the row and reports child 0 through onItemClick. Tapping a child's rewrite button copies the
 * shown prompt into that option's description and then reports the child.
 */
package com.chat.gtp.ui.documents

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.chat.gtp.R
import com.chat.gtp.databinding.DocumentChildItemBinding
import com.chat.gtp.databinding.DocumentParentItemBinding
import com.chat.gtp.ui.actAs.model.SingleSelection

import pokercc.android.expandablerecyclerview.ExpandableAdapter

class DocumentAdapter(
    isSubscribe: Boolean,
    private val documentOptionList: List<SingleSelection<OptionData>>,
    private val loadMore: (Int) -> Unit,
    private val onItemClick: (Int, Int, SingleSelection<OptionData>, itemView: View) -> Unit,
) : ExpandableAdapter<ExpandableAdapter.ViewHolder>() {

    /**
     * Read only when child rows are bound. Assigning through the setter does not refresh rows on
     * screen, so they keep their lock state until they are bound again.
     */
    private var subscribed: Boolean = isSubscribe

    // Always reported as subscribed; binding uses the stored state.
    var isSubscribe: Boolean
        get() = true
        set(value) {
            subscribed = value
        }

    override fun onCreateGroupViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = DocumentParentItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false,
        )
        return DocumentParentVH(binding)
    }

    override fun onCreateChildViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = DocumentChildItemBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false,
        )
        return DocumentChildVH(binding)
    }

    override fun getGroupCount(): Int {
        return documentOptionList.size
    }

    /**
     * Group positions index straight into documentOptionList, so the list and any group's options
     * must not shrink while rows are on screen.
     */
    override fun getChildCount(groupPosition: Int): Int {
        return documentOptionList[groupPosition].options.size
    }

    override fun onBindChildViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        childPosition: Int,
        payloads: List<Any>,
    ) {
        val data = documentOptionList[groupPosition].options[childPosition]
        with((holder as DocumentChildVH).binding) {
            title.text = data.prompt
            if (subscribed) {
                imgLock.visibility = View.GONE
            } else {
                imgLock.visibility = View.VISIBLE
            }
            // Positions are captured when the row is bound. The click writes the trimmed prompt
            // into that option's description, so the callback receives a group whose chosen option
            // carries its prompt as description.
            llBtnRewrite.setOnClickListener {
                (documentOptionList[groupPosition].options[childPosition]).description =
                    title.text.toString().trim()
                onItemClick.invoke(groupPosition, childPosition, documentOptionList[groupPosition], llBtnRewrite)
            }
        }
    }

    override fun onBindGroupViewHolder(
        holder: ViewHolder,
        groupPosition: Int,
        expand: Boolean,
        payloads: List<Any>,
    ) {
        val vh = holder as DocumentParentVH
        // A non-empty payload means a partial update, so the row's text and arrow are left as they
        // are.
        if (payloads.isEmpty()) {
            val data = documentOptionList[groupPosition]
            vh.binding.title.text = data.name
            // Every group needs at least one option. A child click rewrites option 0's
            // description, so this subtitle can change on the next full bind.
            vh.binding.txtDetails.text = data.options[0].description
            vh.binding.arrowImage.rotation = if (expand) -180f else 0f
        }
    }

    override fun onGroupViewHolderExpandChange(
        holder: ViewHolder,
        groupPosition: Int,
        animDuration: Long,
        toExpand: Boolean,
    ) {
        val vh = holder as DocumentParentVH
        val imgArrow = vh.binding.arrowImage
        if (toExpand) {
            vh.binding.llMain.setBackgroundResource(R.drawable.shape_round_blue_border)
            ObjectAnimator.ofFloat(imgArrow, View.ROTATION, -90f)
                .setDuration(animDuration)
                .start()
            // Opening a group reports child 0 with the group row as the view, so expanding acts
            // like picking the group's first option.
            onItemClick.invoke(groupPosition, 0, documentOptionList[groupPosition], vh.binding.llMain)
        } else {
            // Resource id 0 removes the outline drawn while expanded.
            vh.binding.llMain.setBackgroundResource(0)
            ObjectAnimator.ofFloat(imgArrow, View.ROTATION, 0f)
                .setDuration(animDuration)
                .start()
        }
    }

}
