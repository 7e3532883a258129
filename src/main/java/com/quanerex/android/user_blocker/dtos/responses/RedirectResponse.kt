/*
 * Redirect data whose deeplink, expirationDelay and hasBlockers match the repository's save
 * arguments; RedirectResponse() yields the finish deeplink, zero delay and every flag false.
 */
package com.quanerex.android.user_blocker.dtos.responses

import android.os.Parcelable
import com.quanerex.android.commons.serialization.annotations.Model
import kotlinx.parcelize.Parcelize

@Model
@Parcelize
data class RedirectResponse(
    val deeplink: String = "exampleapp://user-blocker/finish",
    val saveState: Boolean = false,
    val expirationDelay: Long = 0,
    val hasBlockers: Boolean = false,
    val forceBlocker: Boolean = false
) : Parcelable
