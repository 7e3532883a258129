package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

/**
 * Gives the ContentDetailRawInformation built by toRawInformation; this file adds no mapping of its own.
 */
internal fun ContentDetailMapper2.raw(response: ContentDetailResponse) = toRawInformation(response)
