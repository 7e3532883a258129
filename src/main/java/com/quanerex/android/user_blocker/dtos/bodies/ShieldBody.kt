/*
 * Request body for postShield; its only field, the private dismiss flag, defaults to true, so
 * ShieldBody() carries a dismissal.
 */
package com.quanerex.android.user_blocker.dtos.bodies

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class ShieldBody(
    private val dismiss: Boolean = true
) : Parcelable
