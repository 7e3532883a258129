/*
 * Decides how a permission request proceeds without showing any content. With nothing to check, it
 * publishes the current permissions map under "PERMISSIONS_RESULT" and finishes. With an
 * explanatoryModal, it forwards all request data to one of the explanatory modal activities.
 * Otherwise it calls requestPermissions directly.
 */
package com.quanerex.android.mobile_permissions.permissions.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.quanerex.android.data_dispatcher.core.DataDispatcher
import app.events4.EventDispatcher
import app.lottie.PermissionUtils.createPermissionBundle
import ui.permissions.requester.BasePermissionsRequesterActivity

class TransparentPermissionsRequesterActivity : BasePermissionsRequesterActivity() {

    fun checkPermissions() {
        if (permissionsToCheck.isEmpty()) {
            val permissionsResult = createPermissionBundle(buildPermissionsMap())

            EventDispatcher.dispatch("PERMISSIONS_RESULT", permissionsResult)
            DataDispatcher.publish("PERMISSIONS_RESULT", permissionsResult)

            finish()
        } else if (explanatoryModal != null) openExplanatoryModal()
        else requestPermissions()
    }

    fun openExplanatoryModal() {
        // isFullScreen true picks the full-screen activity; false or null, including a null modal,
        // picks the card variant.
        val modal = if (explanatoryModal?.isFullScreen == true) ExplanatoryModalPermissionsRequesterActivity::class.java else ExplanatoryModalCardPermissionsRequesterActivity::class.java
        // The request state is copied into extras so the modal activity receives the same data
        // this activity holds.
        val intent = Intent(this, modal).apply {
            putExtra("EXTRA_MODAL_EXPLANATORY", explanatoryModal)
            putExtra("EXTRA_MODAL_FORCED", forcedModal)
            putExtra("EXTRA_PERMISSIONS_GRANTED", grantedPermissions)
            putExtra("EXTRA_PERMISSIONS_TO_CHECK", permissionsToCheck)
            putExtra("EXTRA_OPTION_BUNDLE", optionsBundle)
            putExtra("EXTRA_TRANSACTION_ID", transactionId)
        }

        startActivity(intent)
        // This activity finishes right after starting the modal, so any result comes from the
        // modal activity.
        finish()
    }

    /**
     * Returns no content view, so the activity shows nothing of its own.
     */
    override fun createContentView(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        checkPermissions()
    }
}
