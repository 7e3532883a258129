package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

/**
 * The value handed back is the subtitle result, unchanged.
 */
internal fun ContentDetailMapper2.siteId(response: ContentDetailResponse): String = getSubtitle(response)
