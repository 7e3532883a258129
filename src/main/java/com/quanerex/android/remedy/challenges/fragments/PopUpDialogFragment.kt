/*
 * Bottom sheet that shows a PopUp passed in its arguments under the key "popup", with up to two
 * buttons. Each button appears only when the popup and that button's type are non-null. A click
 * records the button's Action and dismisses the sheet. The choice is delivered from onDismiss, so
 * the listener hears once per dismissal and gets null when the sheet closes without a button. The
 * listener comes only through setListener and is not kept in the arguments.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import bottomsheet.BottomSheetFragment
import com.quanerex.android.jaltebex.button.AndesButton
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.PopUp
import resources.LayoutIds
import app.resources5.ViewIds
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper

class PopUpDialogFragment : BottomSheetFragment() {

    private var listener: PopUpListener? = null
    /**
     * Stays null unless a button is clicked, which is how a plain dismissal differs from a choice.
     */
    private var selectedAction: Action? = null

    override fun getLayoutId(): Int {
        return LayoutIds.remedy_frg_pop_up
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val popUp = arguments?.getParcelable<PopUp>("popup")
        // With no popup argument the title is set to null, which clears it.
        requireView().findViewById<TextView>(ViewIds.remedy_textview_title).text = popUp?.title

        val primaryButton = popUp?.primaryButton
        if (popUp != null && primaryButton?.type != null) {
            requireView().findViewById<AndesButton>(ViewIds.remedy_button_primary).apply {
                // The hierarchy is mapped from the button's viewType, and the label is used as
                // given.
                hierarchy = ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(primaryButton?.viewType)
                text = primaryButton?.label
                visibility = View.VISIBLE
                setOnClickListener {
                    selectedAction = popUp?.primaryButton
                    dismissSheet()
                }
            }
        }

        val secondaryButton = popUp?.secondaryButton
        if (popUp != null && secondaryButton?.type != null) {
            requireView().findViewById<AndesButton>(ViewIds.remedy_button_secondary).apply {
                hierarchy = ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(secondaryButton?.viewType)
                text = secondaryButton?.label
                visibility = View.VISIBLE
                setOnClickListener {
                    selectedAction = popUp?.secondaryButton
                    dismissSheet()
                }
            }
        }
    }

    fun setListener(listener: PopUpListener) {
        this.listener = listener
    }

    interface PopUpListener {
        fun onActionSelected(action: Action?)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs after the parent's dismissal handling, with whatever action was recorded; with no
        // listener the result is dropped.
        listener?.onActionSelected(selectedAction)
    }

    companion object {

        fun createInstance() = PopUpDialogFragment()

    }

}
