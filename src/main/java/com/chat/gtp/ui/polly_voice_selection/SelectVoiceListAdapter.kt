/*
 * Backs the voice RecyclerView with two lists: filteredData keeps every voice last given to
 * setData, and voiceList holds the rows currently shown. filter rebuilds voiceList from
 * filteredData and rebinds all rows. Each bound row picks an avatar from the voice's type, gender
 * and age, and reports taps through adapterMediaListener.
 */
package com.chat.gtp.ui.polly_voice_selection

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.chat.gtp.R
import com.chat.gtp.databinding.RowVoiceListBinding

import java.util.ArrayList
import java.util.Locale

import org.json.JSONException

class SelectVoiceListAdapter :
    RecyclerView.Adapter<SelectVoiceListAdapter.VoiceSelectionVH>() {

    inner class VoiceSelectionVH(val binding: RowVoiceListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) = with(binding) {
            // Reads from voiceList, so positions refer to the shown rows, not the full list.
            val item = voiceList[position]
            txtTitle.text = item.name.toString()
            ivPlay.visibility = View.VISIBLE
            val img = getAvatar(item)
            ivAvtar.setImageResource(img)
            // Position and item are captured at bind time; setData and filter rebind every row
            // through notifyDataSetChanged.
            llMain.setOnClickListener {
                adapterMediaListener?.onItemClick(position, item, it)
            }
        }
    }

    /**
     * ElevenLabs labels are lowercase with a separate age, so "female" with age "young" gives
     * ic_voice_female_child and any other age gives ic_voice_female. Every other type, such as
     * Polly, is matched on capitalised labels like "Male (child)". An unmatched or null gender
     * gets the neutral icon.
     */
    private fun getAvatar(item: SelectedVoiceData): Int {
        return if (item.type == "ElevenLabs") {
            when (item.gender) {
                "female" -> {
                    if (item.age == "young")
                        R.drawable.ic_voice_female_child
                    else R.drawable.ic_voice_female
                }
                "male" -> {
                    if (item.age == "young")
                        R.drawable.ic_voice_male_child
                    else R.drawable.ic_voice_male
                }
                else -> R.drawable.ic_voice_neutral
            }
        } else
            when (item.gender) {
                "Male" -> R.drawable.ic_voice_male
                "Female (child)" -> R.drawable.ic_voice_female_child
                "Male (child)" -> R.drawable.ic_voice_male_child
                "Female" -> R.drawable.ic_voice_female
                else -> R.drawable.ic_voice_neutral
            }
    }

    /**
     * setData makes this the caller's own list, and filter clears and refills it in place.
     */
    var voiceList = ArrayList<SelectedVoiceData>()
    /**
     * The source that the filter draws from: the list last given to setData.
     */
    var filteredData = ArrayList<SelectedVoiceData>()

    interface AdapterMediaListener {
        fun onItemClick(position: Int, item: SelectedVoiceData, view: View)
    }

    var adapterMediaListener: AdapterMediaListener? = null

    ///Method override when create holder
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceSelectionVH {
        val binding =
            RowVoiceListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return VoiceSelectionVH(binding)
    }

    ///Method override when bind holder
    override fun onBindViewHolder(holder: VoiceSelectionVH, position: Int) {
        with(holder) {
            bind(position)
        }
    }

    ///Method override get count of the item
    override fun getItemCount() =
        voiceList.size

    /**
     * Keeps the passed list itself as voiceList but copies its items into filteredData, so filter
     * can clear voiceList without losing voices; later filter calls also change the caller's list.
     */
    fun setData(voiceList: ArrayList<SelectedVoiceData>) {
        this.voiceList = voiceList
        this.filteredData.clear()
        this.filteredData.addAll(voiceList)
        notifyDataSetChanged()
    }

    /**
     * Returns the shown rows, which may be filtered, not the full list.
     */
    fun getData() = voiceList

    // Filters the shown voices by name, case-insensitively.
    fun filter(charText: String) {
        // Example: "JO" becomes "jo", which keeps "John" and "Joanna" and drops "Matthew"; an
        // empty string restores every voice from filteredData.
        val text = charText.lowercase(Locale.getDefault())
        voiceList.clear()
        if (text.isEmpty()) {
            voiceList.addAll(filteredData)
        } else {
            for (model in filteredData) {
                try {
                    if (model.name.lowercase(Locale.getDefault()).contains(text)) {
                        voiceList.add(model)
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
        notifyDataSetChanged()
    }

}
