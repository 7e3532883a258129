/*
 * Extension on ContentDetailMapper2 that hands back getTags' list for the response, with no
 * filtering, sorting or deduplication here.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

internal fun ContentDetailMapper2.tags(response: ContentDetailResponse): List<String> = getTags(response)
