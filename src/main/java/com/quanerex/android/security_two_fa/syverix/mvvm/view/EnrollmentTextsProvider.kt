package com.quanerex.android.security_two_fa.syverix.mvvm.view

import android.content.Context
import com.quanerex.android.mplay_tv.R

/**
 * The enrollment success screen's texts ("title", "primary_button"): a scan's enrollment offers to
 * scan again, a flow with somewhere to return continues, any other is understood.
 */
object EnrollmentTextsProvider {
    fun buildEnrollmentTexts(clientId: String, action: String?, context: Context): Map<String, String> {
        val button = when {
            clientId == "enrollment_on_scan" -> R.string.stf_enrollment_success_rescan
            action != null -> R.string.stf_enrollment_success_continue
            else -> R.string.stf_enrollment_success_understood
        }
        return mapOf(
            "title" to context.getString(R.string.stf_enrollment_success_title),
            "primary_button" to context.getString(button),
        )
    }
}
