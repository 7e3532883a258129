package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

/**
 * Passed straight through from getSeasons; a content without seasons gives an empty list.
 */
internal fun ContentDetailMapper2.seasons(response: ContentDetailResponse) = getSeasons(response)
