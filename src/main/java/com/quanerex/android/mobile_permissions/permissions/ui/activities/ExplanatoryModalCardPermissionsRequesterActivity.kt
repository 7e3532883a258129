package com.quanerex.android.mobile_permissions.permissions.ui.activities

import android.view.LayoutInflater
import android.view.View
import databinding.ExplanatoryModalBinding

/**
 * Card variant of the explanatory modal, using its own binding for the content view.
 */
class ExplanatoryModalCardPermissionsRequesterActivity : ExplanatoryModalPermissionsRequesterActivity() {

    private val binding: ExplanatoryModalBinding by lazy { createBinding(this) }

    override fun createContentView(): View = binding.root

    /**
     * This guard keeps a second result from being published when back is pressed while the
     * activity is already finishing, for example after dismiss or after the system's answer.
     */
    override fun onBackPressed() {
        if (!isFinishing) super.onBackPressed()
    }

    companion object {
        @JvmStatic
        fun createBinding(activity: ExplanatoryModalCardPermissionsRequesterActivity) =
            ExplanatoryModalBinding.inflate(LayoutInflater.from(activity))
    }
}
