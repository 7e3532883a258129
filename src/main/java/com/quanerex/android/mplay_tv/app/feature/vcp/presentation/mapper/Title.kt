/*
 * Extension on ContentDetailMapper2 that returns getOriginalTitle's value for the response, with
 * nothing added or trimmed here.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import app.epg.presentation.ContentDetailMapper2
import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse

internal fun ContentDetailMapper2.title(response: ContentDetailResponse): String = getOriginalTitle(response)
