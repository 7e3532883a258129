/*
 * Implements progress as a direct call to toProgress(response) on the receiver, adding nothing
 * else.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import details.ContentDetailResolver

fun ContentDetailResolver.progress(response: ContentDetailResponse) = toProgress(response)
