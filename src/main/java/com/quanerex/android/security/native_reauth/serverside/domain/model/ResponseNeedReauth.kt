/*
 * Sealed Reauthenticable branch for responses that require reauthentication, with a fixed
 * serialVersionUID.
 */
package com.quanerex.android.security.native_reauth.serverside.domain.model

import java.io.Serializable

sealed class ResponseNeedReauth: Reauthenticable(), Serializable {
    companion object {
        private const val serialVersionUID = 1L
    }
}
