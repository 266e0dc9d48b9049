/*
 * A two-button dialog that forwards the tapped button to the host activity and then closes itself.
 * The host is captured once in onAttach as a callback. Each click hands the button view to that
 * callback before dismiss() runs. The binding exists only between onCreateView and onDestroyView.
 */
package com.chat.gtp.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chat.gtp.base.BaseActivity
import com.chat.gtp.databinding.DialogRatingBinding

class RatingDialog : BaseDialog(), View.OnClickListener {

    companion object {
        fun newInstance(): RatingDialog {
            return RatingDialog()
        }
    }

    private var _binding: DialogRatingBinding? = null
    private val binding get() = _binding!!

    private var callback: ((View) -> Unit)? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only a BaseActivity host gets a callback. Any other host leaves callback null, so both
        // buttons just dismiss.
        if (context is BaseActivity<*>) {
            callback = {
                context.setRattingCallBack(it)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = DialogRatingBinding.inflate(LayoutInflater.from(context))

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.setCanceledOnTouchOutside(false)

        initUI()
    }

    private fun initUI() {
        binding.btnSure.setOnClickListener(this)
        binding.btnNextTime.setOnClickListener(this)
    }

    /**
     * The clicked view is matched against the two buttons by equality. The activity receives the
     * button itself, so it can tell which one was pressed.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.btnSure -> {
                callback?.invoke(binding.btnSure)
                dismiss()
            }

            binding.btnNextTime -> {
                callback?.invoke(binding.btnNextTime)
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy; after this, reading binding throws
        // from the !! in its getter.
        _binding = null
    }
}
