/*
 * Forwards both the response and the related flag, in that order, to getImageUrl on the receiver
 * and returns its value.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import details.ContentDetailResolver

fun ContentDetailResolver.image(
    response: ContentDetailResponse,
    related: Boolean,
) = getImageUrl(response, related)
