/*
 * Adds an extension on ContentDetailResolver that passes the response to getSeasonEpisodeLabel and
 * returns its result unchanged.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import details.ContentDetailResolver

fun ContentDetailResolver.currentEpisode(response: ContentDetailResponse) =
    getSeasonEpisodeLabel(response)
