/*
 * Defines the states a TOTP PIN screen can render: a loaded screen with device and location
 * details, an error or result tied to a challenge id, a processing status, and a finish carrying a
 * trackable exception.
 */
package totp.ui

import android.graphics.drawable.Drawable
import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.security_two_fa.syverix.model.Error
import com.quanerex.android.security_two_fa.syverix.mvvm.view.SuccessEnum

sealed class TotpPinUiState {

    /**
     * Unlike the matching event, its texts are non-null and its icons are Drawables that may be
     * absent.
     */
    data class LoadScreen(
        val title: String,
        val device: String,
        val location: String,
        val locationTitle: String,
        val deviceTitle: String,
        val isWebMobile: Boolean,
        val deviceIcon: Drawable?,
        val locationIcon: Drawable?,
        val isActionOrOperation: Boolean
    ) : TotpPinUiState()

    data class ErrorUi(
        val challengeId: String,
        val error: Error?
    ) : TotpPinUiState()

    data class ResultUi(
        val isSuccess: SuccessEnum,
        val challengeId: String,
        val flow: String
    ) : TotpPinUiState()

    data class DataProcessing(
        val dataStatus: String
    ) : TotpPinUiState()

    data class FinishView(val trackableException: TrackableException) : TotpPinUiState()
}
