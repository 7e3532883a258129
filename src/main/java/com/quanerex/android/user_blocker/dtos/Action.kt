/*
 * Carries one action's link and type, with an optional label and view type, as a Parcelable value.
 */
package com.quanerex.android.user_blocker.dtos

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class Action(
    val link: String,
    val type: String,
    val label: String?,
    val viewType: String?
) : Parcelable
