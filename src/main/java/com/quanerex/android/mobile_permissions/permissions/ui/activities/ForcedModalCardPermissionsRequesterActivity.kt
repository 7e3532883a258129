package com.quanerex.android.mobile_permissions.permissions.ui.activities

import android.view.LayoutInflater
import android.view.View
import databinding.ForcedModalBinding

/**
 * Card variant of the forced modal with its own binding.
 */
class ForcedModalCardPermissionsRequesterActivity : ForcedModalPermissionsRequesterActivity() {

    private val binding: ForcedModalBinding by lazy { createBinding(this) }

    override fun createContentView(): View = binding.root

    /**
     * Skipped while finishing, so back after dismiss or after the settings' result does not
     * publish twice.
     */
    override fun onBackPressed() {
        if (!isFinishing) super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun createBinding(activity: ForcedModalCardPermissionsRequesterActivity) =
            ForcedModalBinding.inflate(LayoutInflater.from(activity))
    }
}
