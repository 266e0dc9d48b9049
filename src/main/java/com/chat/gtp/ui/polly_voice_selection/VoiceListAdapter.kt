/*
 * Shows a list of Polly voices, each row with the voice name and gender, an avatar chosen from the
 * gender text, and a mark on the row whose id equals selectedId. Tapping a row makes its id the
 * selection, passes the row to the listener, and redraws every row so the mark moves. setData
 * swaps in a whole new list and redraws.
 */
package com.chat.gtp.ui.polly_voice_selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazonaws.services.polly.model.Voice
import com.chat.gtp.R
import com.chat.gtp.databinding.RowVoiceListBinding
import com.chat.gtp.extension.visible

class VoiceListAdapter(aiVoiceId: String?) :
    RecyclerView.Adapter<VoiceListAdapter.VoiceSelectionVH>() {

    var voiceList: ArrayList<Voice> = ArrayList()
    var adapterMediaListener: AdapterMediaListener? = null
    /**
     * Starts from the id given to the constructor; when it is null or matches no voice, no row is
     * marked.
     */
    var selectedId: String? = aiVoiceId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceSelectionVH {
        val binding =
            RowVoiceListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoiceSelectionVH(binding)
    }

    override fun onBindViewHolder(holder: VoiceSelectionVH, position: Int) {
        holder.bind(position)
    }

    override fun getItemCount(): Int {
        return voiceList.size
    }

    /**
     * Keeps the caller's list object as is, so later changes to that list show up on the next
     * redraw.
     */
    fun setData(voiceList: ArrayList<Voice>) {
        this.voiceList = voiceList
        notifyDataSetChanged()
    }

    inner class VoiceSelectionVH(val binding: RowVoiceListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {

            val data = voiceList[position]
            with(binding) {
                txtTitle.text = "${data.name}, ${data.gender}"
                ivSelection.visible(selectedId == data.id)
                // Gender text must match exactly; any other value, null included, gets the neutral
                // avatar, e.g. "Female (child)" gets the child female icon.
                val icon = when (data.gender) {
                    "Male" -> {
                        R.drawable.ic_voice_male
                    }
                    "Female (child)" -> {
                        R.drawable.ic_voice_female_child
                    }
                    "Male (child)" -> {
                        R.drawable.ic_voice_male_child
                    }
                    "Female" -> {
                        R.drawable.ic_voice_female
                    }
                    else -> R.drawable.ic_voice_neutral
                }
                ivAvtar.setImageResource(icon)

                llMain.setOnClickListener {
                    selectedId = data.id
                    adapterMediaListener?.onItemClick(position, data, it)
                    // A full redraw is needed because the previously marked row must lose its
                    // mark, not just the tapped row gain one.
                    notifyDataSetChanged()
                }
            }
        }
    }

    interface AdapterMediaListener {
        fun onItemClick(position: Int, item: Voice, view: View)
    }
}
