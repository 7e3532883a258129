/*
 * Shows a dialog that hosts a ChallengeFormFragment for adding or editing one entry and hands the
 * result to a BeneficiarySavedListener. onViewCreated reads the modal, the row inputs, the
 * position, the counter and the editing flag from the arguments, then passes the needed ones to
 * the child form. When the form reports through onItemChanged, the dialog forwards the items with
 * its stored position and editing flag and dismisses itself. The listener must be set before the
 * form reports, because it is lateinit.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.quanerex.android.remedy.dtos.Input
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.dtos.Modal
import app.resources5.ArrayIds
import app.resources5.StringIds
import app.resources5.ViewIds

class ModalInputsFragment : DialogFragment(), ChallengeFormFragment.ItemChangeListener {
    /**
     * Position of the edited entry. The -1 survives only when arguments are null, because
     * Bundle.getInt returns 0 for a missing key.
     */
    private var position = -1
    private var counter = 1
    private var isForEditing = false
    private lateinit var onBeneficiarySavedListener: BeneficiarySavedListener

    fun setOnBeneficiarySavedListener(listener: BeneficiarySavedListener) {
        onBeneficiarySavedListener = listener
    }

    /**
     * Called by the child form. The counter passed on is the one the form reports, not
     * this.counter.
     */
    override fun onItemChanged(mInputModelList: List<InputModel>, counter: Int) {
        onBeneficiarySavedListener.onBeneficiarySaved(mInputModelList, this.position, isForEditing, counter)
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, ArrayIds.modal_dialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(StringIds.fragment_modal_inputs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val modal = arguments?.getParcelable<Modal>("modal")
        val rowInputs =
            arguments?.getParcelableArrayList<Input>("rowInputs")
        this.position = arguments?.getInt("position") ?: this.position
        this.counter = arguments?.getInt("counter") ?: this.counter
        // Missing arguments or a missing key both give false, so the dialog defaults to adding a
        // new entry.
        this.isForEditing = arguments?.getBoolean("isForEditing") ?: false
        view.findViewById<TextView>(ViewIds.modal_title).text = modal?.title

        val childFragment = ChallengeFormFragment.newInstance()
        childFragment.setItemChangeListener(this)

        val bundle = Bundle()
        // Editing starts the form from the row's current inputs, while a new entry starts from the
        // modal's declared inputs.
        if (this.isForEditing) {
            bundle.putParcelableArrayList("inputs", rowInputs)
        } else {
            bundle.putParcelableArrayList("inputs", modal?.inputs as ArrayList<out Parcelable>)
        }

        // Dynamic inputs are passed only when the list has at least one item.
        if (modal?.dynamicInputs != null && modal.dynamicInputs.isNotEmpty()) {
            bundle.putParcelableArrayList("dynamic_inputs", modal.dynamicInputs as ArrayList<out Parcelable>)
        }
        bundle.putParcelable("modal_action", modal?.action)
        // Marks the child form as running inside a modal, alongside the editing flag and counter
        // it needs.
        bundle.putBoolean("is_modal_mode", true)
        bundle.putBoolean("isForEditing", this.isForEditing)
        bundle.putInt("counter", this.counter)
        childFragment.arguments = bundle

        // replace, rather than add, keeps a single form in modal_container even if the view is
        // created again.
        childFragmentManager.beginTransaction()
            .replace(ViewIds.modal_container, childFragment)
            .commit()

        view.findViewById<ImageView>(ViewIds.modal_close).setOnClickListener { onCloseClick(it) }
    }

    private fun onCloseClick(view: View?) {
        this.dismiss()
    }

    interface BeneficiarySavedListener {
        fun onBeneficiarySaved(inputs: List<InputModel>, position: Int, isForEditing: Boolean, counter: Int)
    }

    companion object {
        fun newInstance(): ModalInputsFragment {
            return ModalInputsFragment()
        }
    }
}
