/*
 * Displays a generic error screen for a hard-rejected logout and records that status. On creation
 * it inflates a single-frame layout. It builds an error context from a fixed context string and
 * the code passed in the launch intent, then renders it into the container as a throwable screen.
 * The HARD_REJECTED status is reported after the screen is shown.
 */
package com.quanerex.android.authentication.logout.view

import android.os.Bundle
import com.quanerex.android.authentication.logout.domain.model.LogoutStatus
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.errorhandler.v2.core.model.ErrorContextBuilder
import errorview.showThrowableScreen
import extensions.toIntOrZero
import app.tracking6.LogoutTracker
import ui.binding.SingleFrameBinding

class LogoutGenericErrorActivity : AbstractActivity() {

    private val binding: SingleFrameBinding by lazy { createBinding(this) }
    private val statusReporter = LogoutTracker()

    companion object {
        private const val EXTRA_ERROR_CODE = "code"
        private const val ERROR_CONTEXT = "ATH"

        private fun createBinding(activity: LogoutGenericErrorActivity): SingleFrameBinding {
            return SingleFrameBinding.inflate(activity.layoutInflater)
        }
    }

    /**
     * This is read from the launching intent on every access. It is null when the caller passed no
     * code extra.
     */
    private val errorCode: String?
        get() = intent.getStringExtra(EXTRA_ERROR_CODE)

    private fun showError() {
        val errorContext = ErrorContextBuilder(
            ERROR_CONTEXT,
            errorCode.toIntOrZero(),
            ""
        ).build()

        showThrowableScreen(
            binding.container,
            Throwable(),
            errorContext
        )
    }

    private fun reportHardRejected() {
        statusReporter.trackLogoutError(LogoutStatus.HARD_REJECTED)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        showError()
        reportHardRejected()
    }
}
