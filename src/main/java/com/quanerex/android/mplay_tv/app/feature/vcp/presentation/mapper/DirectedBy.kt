/*
 * Maps directedBy onto getCastNames, forwarding the response, so its return type is whatever
 * getCastNames returns.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import details.ContentDetailResolver

fun ContentDetailResolver.directedBy(response: ContentDetailResponse) = getCastNames(response)
