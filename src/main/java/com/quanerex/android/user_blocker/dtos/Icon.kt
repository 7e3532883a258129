/*
 * Names an icon and its URL; both default to null, so Icon() is a valid empty value.
 */
package com.quanerex.android.user_blocker.dtos

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class Icon(
    val name: String? = null,
    val url: String? = null
) : Parcelable
