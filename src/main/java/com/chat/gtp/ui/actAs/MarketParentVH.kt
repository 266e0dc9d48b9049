/*
 * ViewHolder for parent rows of an expandable list, holding each row's view binding.
 */
package com.chat.gtp.ui.actAs

import com.chat.gtp.databinding.ActasParentItemBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

class MarketParentVH(val binding: ActasParentItemBinding) :
    ExpandableAdapter.ViewHolder(
        binding.root
    )
