/*
 * Turns a PopUp into a DefaultModal and shows it as an AlertDialog, routing button taps and cancel
 * to the callback. showPopup maps the title, description, optional icon and both button labels,
 * and takes the secondary button's type from its viewType. show reads only the title, subtitle and
 * button texts, so the asset and layout style set in showPopup do not change the dialog.
 */
package app.debug

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.jaltebex.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.draftandesui.callbacks.DefaultContentCallback
import com.quanerex.android.draftandesui.model.Asset
import com.quanerex.android.draftandesui.model.AssetLayoutStyle
import com.quanerex.android.draftandesui.model.Content
import com.quanerex.android.draftandesui.model.DefaultModal
import com.quanerex.android.draftandesui.model.PrimaryButton
import com.quanerex.android.draftandesui.model.SecondaryButton
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.user_blocker.utils.ButtonHierarchyMapper

object PopupDialogs {

    @JvmStatic
    fun showPopup(activity: FragmentActivity, popup: PopUp, callback: DefaultContentCallback) {
        // With no icon the content gets a null asset.
        val iv = if (popup.icon != null) Asset(ImageLoader.resolve(popup.icon!!, activity.baseContext), Asset.Type.IMAGE) else null
        val content = Content(popup.title, popup.description, iv)
        val positiveButton = PrimaryButton(popup.primaryButton?.label, PrimaryButton.Type.PRIMARY)
        // A missing secondary button passes a null label and a null viewType to the type mapping.
        val negativeButton = SecondaryButton(popup.secondaryButton?.label, getButtonType(popup.secondaryButton?.viewType))
        show(DefaultModal(AssetLayoutStyle.SMALL_ILLUSTRATION, content, positiveButton, negativeButton), activity, callback)
    }

    private fun getButtonType(type: String?): SecondaryButton.Type {
        // Only a TRANSPARENT hierarchy gives OPTION; every other value, null included, gives
        // SECONDARY.
        return if (ButtonHierarchyMapper.INSTANCE.toButtonHierarchy(type) == AndesButtonHierarchy.TRANSPARENT) SecondaryButton.Type.OPTION
        else SecondaryButton.Type.SECONDARY
    }

    fun show(modal: DefaultModal, activity: FragmentActivity, callback: DefaultContentCallback?) {
        // The callback may be null, so the modal can open with no content callback. The draft
        // modal (ModalAction, DraftModalFragment) is not in the build yet: the same content and
        // buttons show in a platform dialog until it joins.
        AlertDialog.Builder(activity)
            .setTitle(modal.content?.title)
            .setMessage(modal.content?.subtitle)
            .setPositiveButton(modal.primaryButton?.text) { _, _ -> callback?.onPrimaryClick() }
            .setNegativeButton(modal.secondaryButton?.text) { _, _ -> callback?.onSecondaryClick() }
            .setOnCancelListener { callback?.onCloseClick() }
            .show()
    }
}
