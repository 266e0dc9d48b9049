package com.chat.gtp.ui.actAs

import com.chat.gtp.databinding.ActasChildItemBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

/**
 * Holds the child row binding so the adapter can reach the actor's views.
 */
class MarketChildVH(val binding: ActasChildItemBinding) :
    ExpandableAdapter.ViewHolder(
        binding.root
    )
