/*
 * Extension on ContentDetailMapper2 that gives the response's synopsis text from getSynopsis,
 * passed back unchanged.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

internal fun ContentDetailMapper2.relatedId(response: ContentDetailResponse): String = getSynopsis(response)
