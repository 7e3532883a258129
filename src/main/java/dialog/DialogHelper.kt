/*
 * Keeps at most one AlertDialog per helper instance. show closes any earlier dialog before it
 * builds the next one, and dismiss drops the reference.
 */
package dialog

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import mapping.ModalContentMapper

/**
 * Shows one confirmation dialog at a time; its button runs the listener.
 */
class DialogHelper {
    private var dialog: AlertDialog? = null

    fun show(activity: Activity, content: ModalContentMapper.DialogContent, listener: View.OnClickListener) {
        // Closing the previous dialog first means repeated calls never stack dialogs.
        dismiss(activity)
        dialog = AlertDialog.Builder(activity)
            .setTitle(content.title)
            .setMessage(content.text)
            .setIcon(content.image)
            .setPositiveButton(content.button) { _, _ -> listener.onClick(activity.window.decorView) }
            .show()
    }

    fun dismiss(activity: Activity) {
        dialog?.takeIf { it.isShowing }?.dismiss()
        // The reference is cleared even when the dialog was already hidden, so a later dismiss
        // does nothing.
        dialog = null
    }
}
