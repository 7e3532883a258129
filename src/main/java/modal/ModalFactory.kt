package modal

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import app.modal.result.ModalContent

/**
 * The design system's modal as its callers use it (written from AddUrlProxyRuleActivity's share
 * action, the design system being served nowhere): `create(content).build().show(activity)` shows
 * the content's title over its subtitle in a dialog that the user dismisses.
 */
object ModalFactory {

    fun create(content: ModalContent): Builder = Builder(content)

    class Builder(private val content: ModalContent) {
        fun build(): Modal = Modal(content)
    }

    class Modal(private val content: ModalContent) {
        fun show(context: Context): Dialog =
            AlertDialog.Builder(context)
                .setTitle(content.title)
                .setMessage(content.subtitle)
                .setPositiveButton(android.R.string.ok, null)
                .show()
    }
}
