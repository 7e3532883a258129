/*
 * Returns getBadgeText(response) from the receiver as fallbackImage, with no extra handling placed
 * around that call.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import details.ContentDetailResolver

fun ContentDetailResolver.fallbackImage(response: ContentDetailResponse) = getBadgeText(response)
