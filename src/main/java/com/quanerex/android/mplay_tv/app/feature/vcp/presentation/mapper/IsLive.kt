/*
 * Answers isLive by returning isTrailerAvailable(response) from the receiver, so the two calls
 * always yield the same value.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import details.ContentDetailResolver

fun ContentDetailResolver.isLive(response: ContentDetailResponse) =
    isTrailerAvailable(response)
