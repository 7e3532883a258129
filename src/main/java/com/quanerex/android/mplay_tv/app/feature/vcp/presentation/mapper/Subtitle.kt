/*
 * Extension on ContentDetailMapper2 whose result is getSummaryLine's string for the response,
 * returned as it is.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

internal fun ContentDetailMapper2.subtitle(response: ContentDetailResponse): String = getSummaryLine(response)
