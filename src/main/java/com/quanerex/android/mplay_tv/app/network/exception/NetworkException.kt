/*
 * Defines a sealed family of IOException subtypes for network failures, so a when over them can be
 * exhaustive; each carries either a message and cause or an optional integer code.
 */
package com.quanerex.android.mplay_tv.app.network.exception

import java.io.IOException

sealed class NetworkException(
    message: String? = null,
    cause: Throwable? = null,
    open val code: Int? = null
) : IOException(message, cause) {

    class DefaultNetworkException(
        message: String?,
        cause: Throwable?
    ) : NetworkException(message, cause)

    /**
     * This subclass and the three below have a null message and cause, so only the code tells two
     * instances apart.
     */
    class NullResponseException(
        override val code: Int?
    ) : NetworkException(code = code)

    class NetworkErrorException(
        override val code: Int? = null
    ) : NetworkException(code = code)

    class UnauthorizedException(
        override val code: Int?
    ) : NetworkException(code = code)

    class TooManyRequestsException(
        override val code: Int?
    ) : NetworkException(code = code)
}
