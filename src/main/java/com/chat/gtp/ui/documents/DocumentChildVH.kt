package com.chat.gtp.ui.documents

import com.chat.gtp.databinding.DocumentChildItemBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

/**
 * Holds the child row binding so the adapter can reach the option's views.
 */
class DocumentChildVH(val binding: DocumentChildItemBinding) :
    ExpandableAdapter.ViewHolder(
        binding.root
    )
