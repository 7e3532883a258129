/*
 * Yields descriptionId by delegating to getSynopsisText with the same response, adding no logic or
 * transformation of its own.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import details.ContentDetailResolver

fun ContentDetailResolver.descriptionId(response: ContentDetailResponse) =
    getSynopsisText(response)
