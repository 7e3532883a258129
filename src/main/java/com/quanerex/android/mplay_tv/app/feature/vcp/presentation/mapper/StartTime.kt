package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

/**
 * Returns the getDuration result as it is, with no parsing or time conversion here.
 */
internal fun ContentDetailMapper2.startTime(response: ContentDetailResponse) = getDuration(response)
