/*
 * Holds a nullable list of Avail entries and a nullable nextToken string, both null when missing.
 */
package com.quanerex.android.mplay_tv.app.player.ads.ssai.data.remote.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class ClientSideTrackingInfoResponse(
    val avails: List<Avail>? = null,
    val nextToken: String? = null
)
