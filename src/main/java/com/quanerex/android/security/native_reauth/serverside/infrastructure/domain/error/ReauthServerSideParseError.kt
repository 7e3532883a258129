/*
 * Fixed recoverable error with code -6. The deserializer borrows its message for status codes it
 * does not handle.
 */
package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error

import java.io.Serializable

class ReauthServerSideParseError :
    ServerSideError(-6, "Error al parsear la respuesta.", true), Serializable {
    companion object
}
