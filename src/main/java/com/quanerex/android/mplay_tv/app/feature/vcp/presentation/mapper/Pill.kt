/*
 * Delegates pill to getRestrictionPill with the given response and hands back that result exactly
 * as it comes.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import details.ContentDetailResolver

fun ContentDetailResolver.pill(response: ContentDetailResponse) = getRestrictionPill(response)
