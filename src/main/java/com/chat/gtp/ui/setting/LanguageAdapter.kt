/*
 * Shows LanguageData items in row_language rows through LanguageVH holders, all with one view
 * type. Each holder receives adapterMediaListener at creation, so the listener has to be set
 * before any rows are created.
 */
package com.chat.gtp.ui.setting

import android.view.View
import com.chat.gtp.R
import com.chat.gtp.base.BaseListAdapter
import com.chat.gtp.base.BaseViewHolder
import com.chat.gtp.listener.AdapterClick
import com.chat.gtp.viewHolder.LanguageVH

class LanguageAdapter : BaseListAdapter<LanguageData, BaseViewHolder<LanguageData>>(LanguageData.DIFF_CALLBACK) {

    interface AdapterMediaListener {
        fun onItemClick(position: Int, itemPosition: Int, item: LanguageData, type: String)
    }

    override fun getRowLayoutId(viewType: Int): Int = R.layout.row_language

    /**
     * Binding is passed straight to the holder along with the row position.
     */
    override fun bind(viewHolder: BaseViewHolder<LanguageData>, position: Int, item: LanguageData) {
        viewHolder.bindViewHolder(item, position)
    }

    override fun getViewHolder(view: View, viewType: Int): BaseViewHolder<LanguageData> =
        LanguageVH(view, adapterMediaListener)

    override fun getItemViewType(position: Int): Int {
        return TYPE_TEXT_RIGHT
    }

    /**
     * This is read only when a holder is created, so replacing it later does not reach holders
     * that already exist.
     */
    var adapterMediaListener: AdapterMediaListener? = null
    var adapterLongClick: AdapterClick? = null


    companion object {
        private const val TYPE_TEXT_RIGHT = 1
    }
}
