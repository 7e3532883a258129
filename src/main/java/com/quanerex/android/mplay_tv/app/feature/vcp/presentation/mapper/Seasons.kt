package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

/**
 * May return null, passed straight through from getSeasons; callers must handle a missing value.
 */
internal fun ContentDetailMapper2.seasons(response: ContentDetailResponse): String? = getSeasons(response)
