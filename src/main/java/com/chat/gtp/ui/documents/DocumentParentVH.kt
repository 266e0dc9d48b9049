package com.chat.gtp.ui.documents

import com.chat.gtp.databinding.DocumentParentItemBinding
import pokercc.android.expandablerecyclerview.ExpandableAdapter

/**
 * Holds the group row binding so the adapter can reach the option group's views.
 */
class DocumentParentVH(val binding: DocumentParentItemBinding) :
    ExpandableAdapter.ViewHolder(
        binding.root
    )
