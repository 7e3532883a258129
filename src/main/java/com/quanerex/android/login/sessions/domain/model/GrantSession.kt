/*
 * Describes one granted session: its type and name, its scopes as a set, and its token values.
 */
package com.quanerex.android.login.sessions.domain.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class GrantSession(
    val type: String,
    val name: String,
    val scopes: Set<String>,
    val values: List<GrantSessionValue>,
) : Serializable
