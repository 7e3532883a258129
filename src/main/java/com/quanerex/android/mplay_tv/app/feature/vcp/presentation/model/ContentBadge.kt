/*
 * A parcelable id and label pair, kept by @Keep through code shrinking.
 */
package com.quanerex.android.mplay_tv.app.feature.vcp.presentation.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class ContentBadge(
    val id: String,
    val label: String,
) : Parcelable
