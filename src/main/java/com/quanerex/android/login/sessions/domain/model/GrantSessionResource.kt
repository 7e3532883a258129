/*
 * Groups the sessions, their device and a nonce list in one model. The nonce list can be null, so
 * callers must check it before use.
 */
package com.quanerex.android.login.sessions.domain.model

import com.quanerex.android.commons.serialization.annotations.Model
import java.io.Serializable

@Model
data class GrantSessionResource(
    val sessions: List<GrantSession>,
    val device: GrantSessionDevice,
    val nonces: List<GrantSessionNonces>?
) : Serializable
