/*
 * A ReauthError for intent data that is null, serializable with a fixed version id and an
 * overridable default message.
 */
package com.quanerex.android.security.native_reauth.orchestrator.infraestructure.domain.error

import com.quanerex.android.security.native_reauth.shared.error.ReauthError
import java.io.Serializable

data class ReauthNullIntentDataError(
    override val message: String = "Intent data is null",
): ReauthError, Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
