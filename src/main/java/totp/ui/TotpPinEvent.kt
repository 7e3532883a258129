/*
 * Lists the TOTP PIN flow's three events: showing a screen with optional texts and an icon,
 * reporting a processing status, and finishing with an exception.
 */
package totp.ui

import com.quanerex.android.commons.brivilix.TrackableException

sealed class TotpPinEvent {

    data class LoadScreen(
        val title: String?,
        val primaryButtonText: String?,
        val secondaryButtonText: String?,
        val icon: Int,
        val description: String?
    ) : TotpPinEvent()

    data class DataProcessing(
        val status: String
    ) : TotpPinEvent()

    data class FinishView(val trackableException: TrackableException) : TotpPinEvent()
}
