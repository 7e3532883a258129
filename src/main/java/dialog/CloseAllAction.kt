package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.quanerex.android.remedy.dtos.PopUp

/**
 * Confirmation pop-up of a remedy challenge (written from its caller, the ranked option screen):
 * the pop-up's title and description with its primary button (confirm) and secondary button
 * (dismiss); [close] takes it away.
 */
class CloseAllAction : DialogFragment() {
    private var popUp: PopUp? = null
    private var onConfirm: ((CloseAllAction) -> Unit)? = null
    private var onDismiss: ((CloseAllAction) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (popUp == null) {
            showsDialog = false
            dismissAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(popUp?.title)
        .setMessage(popUp?.description)
        .setPositiveButton(popUp?.primaryButton?.label) { _, _ -> onConfirm?.invoke(this) }
        .setNegativeButton(popUp?.secondaryButton?.label) { _, _ -> onDismiss?.invoke(this) }
        .create()

    fun close() = dismissAllowingStateLoss()

    class CloseAllArgs {
        private val dialog = CloseAllAction()

        fun setPopUp(popUp: PopUp) = apply { dialog.popUp = popUp }

        fun setOnConfirm(action: (CloseAllAction) -> Unit) = apply { dialog.onConfirm = action }

        fun setOnDismiss(action: (CloseAllAction) -> Unit) = apply { dialog.onDismiss = action }

        fun build() = dialog
    }
}
