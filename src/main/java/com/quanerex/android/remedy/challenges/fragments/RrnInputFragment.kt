/*
 * Bottom sheet that collects an RRN string. Cancel just dismisses. Confirm checks that the field
 * is not empty, hands the text to the listener and then dismisses.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Toast
import bottomsheet.BottomSheetFragment
import com.quanerex.android.jaltebex.button.AndesButton
import resources.LayoutIds
import app.resources5.ViewIds

/**
 * Bottom sheet asking for an RRN; the listener is passed in through the constructor, so a sheet
 * the system recreates, built without it, has none.
 */
class RrnInputFragment(val listener: RrnListener? = null) : BottomSheetFragment() {

    override fun getLayoutId(): Int {
        return LayoutIds.remedy_frg_rrn_input
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val cancelBtn : AndesButton = requireView().findViewById(ViewIds.remedy_button_rrn_cancel)
        cancelBtn.setOnClickListener { dismissSheet() }

        val confirmBtn : AndesButton = requireView().findViewById(ViewIds.remedy_button_rrn_confirm)
        confirmBtn.setOnClickListener {
            val rrnEditText = requireView().findViewById<EditText>(ViewIds.remedy_input_rrn)
            // Only an empty string is rejected, with a short toast; input made only of spaces
            // passes and is sent as typed.
            if (rrnEditText.text.toString().length == 0) {
                Toast.makeText(context, "Tienes que completar con algún RRN", Toast.LENGTH_SHORT).show()
            } else {
                // The listener is called before dismissing; if it is null, the text is dropped but
                // the sheet still closes.
                listener?.onRrnEntered(rrnEditText.text.toString())
                dismissSheet()
            }
        }

    }

    companion object

    /**
     * Receives the entered text, which the confirm check guarantees is never empty.
     */
    interface RrnListener {

        fun onRrnEntered(rrn : String)

    }
}
