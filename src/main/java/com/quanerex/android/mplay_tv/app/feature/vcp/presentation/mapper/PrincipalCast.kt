/*
 * Routes principalCast to getCastPreview on the receiver, passing the response and returning that
 * value without change.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import details.ContentDetailResolver

fun ContentDetailResolver.principalCast(response: ContentDetailResponse) = getCastPreview(response)
