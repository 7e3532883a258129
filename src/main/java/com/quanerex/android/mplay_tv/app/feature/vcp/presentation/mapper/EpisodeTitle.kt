/*
 * Defines episodeTitle as a one-line delegation to getProgressLabel on the receiver, passing the
 * response through untouched.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.mapper

import com.quanerex.android.mplay_tv.app.feature.vcp.data.remote.model.ContentDetailResponse
import details.ContentDetailResolver

fun ContentDetailResolver.episodeTitle(response: ContentDetailResponse) =
    getProgressLabel(response)
