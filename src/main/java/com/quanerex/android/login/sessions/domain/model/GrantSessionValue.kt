/*
 * Holds one session token. The ttl, application and seed fields are nullable, so only token must
 * be present.
 */
package com.quanerex.android.login.sessions.domain.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class GrantSessionValue(
    val token: String,
    val ttl: Long?,
    val application: GrantSessionApplication?,
    val seed: String?
) : Serializable
