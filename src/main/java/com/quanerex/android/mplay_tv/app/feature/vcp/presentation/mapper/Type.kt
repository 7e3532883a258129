package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

/**
 * Non-null type taken directly from getContentType.
 */
internal fun ContentDetailMapper2.type(response: ContentDetailResponse) = getContentType(response)
