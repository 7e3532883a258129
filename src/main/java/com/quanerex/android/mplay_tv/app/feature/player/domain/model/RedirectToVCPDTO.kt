/*
 * Holds one content id, which may be null, for a redirect.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain.model

import com.quanerex.android.commons.serialization.annotations.Model

@Model
data class RedirectToVCPDTO(
    val contentId: String?
)
