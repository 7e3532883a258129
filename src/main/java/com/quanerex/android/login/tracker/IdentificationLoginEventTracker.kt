/*
 * Sends a cross-match challenge event through the injected tracker. The identifier codes are
 * flattened into one semicolon-joined string.
 */
package com.quanerex.android.login.tracker

import data.json.JsonCodeLookup
import com.quanerex.android.login.api.data.ChallengeResponseResource
import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

class IdentificationLoginEventTracker(
    private val meliDataTracker: Melidata = Melidata.getInstance(),
) {

    /**
     * Joins codes in list order with no trailing separator; codes A and B give A;B.
     */
    fun extractCodes(identifierCodes: List<JsonCodeLookup>): String {
        return identifierCodes.joinToString(";") { it.code }
    }

    /**
     * Builds an APP track on the cross_match path, adds challenge type, joined codes and tracking
     * id, then sends; send must stay last so every field is included.
     */
    fun trackCrossMatch(identifierCodes: List<JsonCodeLookup>, resource: ChallengeResponseResource) {
        with(meliDataTracker.newTrackBuilder(TrackType.APP, "/login/auth/challenge/cross_match")) {
            withData("challenge", resource.type)
            withData("identifier_code", extractCodes(identifierCodes))
            withData("tracking_id", resource.trackingId)
            send()
        }
    }

    companion object
}
