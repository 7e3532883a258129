/*
 * Extension on ContentDetailMapper2 whose label is the formatted title from getFormattedTitle,
 * passed back unchanged.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

internal fun ContentDetailMapper2.typeLabel(response: ContentDetailResponse): String = getFormattedTitle(response)
