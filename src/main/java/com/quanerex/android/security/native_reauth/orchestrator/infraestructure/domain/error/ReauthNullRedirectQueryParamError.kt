/*
 * A ReauthError for a missing redirect query parameter, serializable with a fixed version id and
 * an overridable default message.
 */
package com.quanerex.android.security.native_reauth.orchestrator.infraestructure.domain.error

import com.quanerex.android.security.native_reauth.shared.error.ReauthError
import java.io.Serializable

data class ReauthNullRedirectQueryParamError(
    override val message: String = "Null redirect query param"
): ReauthError, Serializable {
    companion object {
        private const val serialVersionUID: Long = 1L
    }
}
