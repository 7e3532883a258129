/*
 * Extension on ContentDetailMapper2 that returns getRating's string for the response, with no
 * formatting added here.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

internal fun ContentDetailMapper2.ratingLabel(response: ContentDetailResponse): String = getRating(response)
