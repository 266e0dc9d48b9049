/*
 * Bottom sheet that lists the categories passed in and reports the one tapped. onViewCreated wires
 * the close button and builds the adapter. A tap marks only that row as selected in the shared
 * list, redraws the list, hands the item to onCategorySelect and closes the sheet.
 */
package com.chat.gtp.ui.aiChatbot.model

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chat.gtp.R
import com.chat.gtp.base.BaseBottomSheetDialog
import com.chat.gtp.databinding.BottomActorCategoryBinding
import com.chat.gtp.ui.aiChatbot.adapter.CategorySelectionAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * dataList is the caller's own ArrayList object, so the isSelected flags set here stay visible to
 * the caller after the sheet closes.
 */
class ActorCategoryBottomSheet(private var dataList: ArrayList<CategoryData>,private val onCategorySelect: (CategoryData) -> Unit) : BaseBottomSheetDialog(), View.OnClickListener {

    /** For the system's re-creation of the sheet, which shows then no categories. */
    constructor() : this(arrayListOf(), {})

    private lateinit var binding: BottomActorCategoryBinding
    private lateinit var mAdapter: CategorySelectionAdapter

    /**
     * Holds the last tapped category and stays null until a row is tapped.
     */
    var categoryData: CategoryData? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        setExpanded(true)
        super.onCreate(savedInstanceState)
        // setStyle can run here because DialogFragment applies the style only when it creates its
        // dialog, which happens after onCreate.
        setStyle(
            BottomSheetDialogFragment.STYLE_NORMAL,
            R.style.MediaBaseBottomSheetDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = BottomActorCategoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapping()
    }

    private fun mapping() = binding.run{
        imgClose.setOnClickListener {
            dismiss()
        }
        setAdapter()

    }

    override fun onClick(v: View) {
    }

    private fun setAdapter() = binding.run{
        val mLayoutManager = LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false)

        mAdapter = CategorySelectionAdapter()
        mAdapter.adapterMediaListener = object : CategorySelectionAdapter.AdapterMediaListener {
            override fun onItemClick(position: Int, itemPosition: Int, item: CategoryData, type: String) {
                categoryData = item
                // Every item's flag is rewritten, so when itemPosition is in range only that index
                // ends up true. Tapping index 2 of four items leaves 0, 1 and 3 false, and an
                // out-of-range position clears them all.
                for (i in dataList.indices) {
                    dataList[i].isSelected = itemPosition == i
                }

                mAdapter.submitList(dataList)
                mAdapter.notifyDataSetChanged()

                // The callback runs before dismiss, while the sheet is still attached.
                onCategorySelect(item)
                dismiss()

            }
        }

        binding.rvCategory.layoutManager = mLayoutManager
        binding.rvCategory.adapter = mAdapter

        mAdapter.submitList(dataList)
        mAdapter.notifyDataSetChanged()

    }
}
