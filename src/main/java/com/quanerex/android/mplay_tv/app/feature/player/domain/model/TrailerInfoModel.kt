/*
 * Bundles what trailer playback needs: name, content ID, DASH URL, site ID and user preferences.
 * Only the rating may be null.
 */
package com.quanerex.android.mplay_tv.app.feature.player.domain.model

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.mplay_tv.app.common.data.model.UserPreferencesResponse
import com.quanerex.android.mplay_tv.app.feature.player.data.remote.model.dto.RatingDTO

@Model
data class TrailerInfoModel(
    val trailerName: String,
    val contentId: String,
    val trailerDashUrl: String,
    val userPreferencesResponse: UserPreferencesResponse,
    val siteId: String,
    val rating: RatingDTO?
)
