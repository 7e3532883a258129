/*
 * Wraps an optional message in a PlayerRestriction value, so validation results can carry it.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain.model

import com.quanerex.android.commons.serialization.annotations.Model
import restrictions.PlayerRestriction

@Model
data class ShowUnrecoverableErrorDTO(
    val message: String?
) : PlayerRestriction
