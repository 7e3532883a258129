/*
 * Holds a QR, code, status and config for display, and every field is optional, defaulting to
 * null.
 */
package login

import com.quanerex.android.mplay_tv.app.common.config.data.remote.model.ConfigResponse

data class ChallengeEmitQrToUiDomain(
    val qr: String? = null,
    val code: String? = null,
    val status: String? = null,
    val config: ConfigResponse? = null
)
