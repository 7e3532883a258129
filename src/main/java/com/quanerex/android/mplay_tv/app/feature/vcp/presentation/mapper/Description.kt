/*
 * Provides description as a receiver extension that forwards the response to getMainLabel and
 * returns that result directly.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import details.ContentDetailResolver

fun ContentDetailResolver.description(response: ContentDetailResponse) = getMainLabel(response)
