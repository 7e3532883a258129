package app.modal

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.IdRes
import app.modal.result.ButtonGroupCreator
import app.modal.result.ModalInterface

/**
 * The design system's modal as the permission screens use it (written from
 * BasePermissionsRequesterActivity's calls, the design system being served nowhere): the content
 * view above the button group, either as a card placed in a container of the activity or full
 * screen in a dialog.
 */
object ModalFactory {

    fun card(content: View): Builder = Builder(content, true)

    fun full(content: View?): Builder = Builder(content, false)

    class Builder(private val content: View?, private val card: Boolean) {
        private var buttonGroupCreator: ButtonGroupCreator? = null
        private var dismissible = true
        private var onDismiss: (() -> Unit)? = null

        fun setButtonGroupCreator(creator: ButtonGroupCreator): Builder = apply { buttonGroupCreator = creator }

        fun setDismissible(dismissible: Boolean): Builder = apply { this.dismissible = dismissible }

        fun setOnDismissListener(listener: () -> Unit): Builder = apply { onDismiss = listener }

        fun build(): Modal = Modal(content, card, buttonGroupCreator, dismissible, onDismiss)
    }

    class Modal internal constructor(
        private val content: View?,
        private val card: Boolean,
        private val buttonGroupCreator: ButtonGroupCreator?,
        private val dismissible: Boolean,
        private val onDismiss: (() -> Unit)?
    ) : ModalInterface {

        private fun layout(activity: Activity): View = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            content?.let { addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)) }
            buttonGroupCreator?.create(this@Modal)?.let { addView(it.buttonGroup) }
        }

        /**
         * Places the card in the activity's container [containerId].
         */
        fun show(activity: Activity, @IdRes containerId: Int, tag: String?) {
            val container = activity.findViewById<ViewGroup>(containerId)
            container.addView(layout(activity).also { it.tag = tag })
        }

        /**
         * Shows the modal full screen; closing it runs the dismiss listener.
         */
        fun show(activity: Activity) {
            Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar).apply {
                setContentView(layout(activity))
                setCancelable(dismissible)
                setOnDismissListener { onDismiss?.invoke() }
                show()
            }
        }
    }
}
