package com.quanerex.android.security.native_reauth.serverside.infrastructure.domain.error

import java.io.Serializable

/**
 * Fixed recoverable error with code -11, whose message says the token could not be obtained from
 * the subscriber response.
 */
class ReauthServerSideInvalidGrandCodeError :
    ServerSideError(-11, "No se pudo obtener el token de la respuesta del suscriber.", true), Serializable {
    companion object
}
