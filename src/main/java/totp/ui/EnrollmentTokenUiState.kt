/*
 * Enrollment-token screen state, whose defaults mean not loading, no back navigation, no callback
 * and no error.
 */
package totp.ui

import android.net.Uri

data class EnrollmentTokenUIState(
    val loading: Boolean = false,
    val shouldGoBack: Boolean = false,
    val callback: Uri? = null,
    val error: Error? = null
)
