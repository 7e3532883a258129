/*
 * Serializable error description for the login error screen, which can only be assembled through
 * its Builder. The builder collects an optional screen name and a required LoginRequestException.
 * build then derives the message and the error code from that exception and sets ownerId to the
 * default.
 */
package com.quanerex.android.login.error

import com.quanerex.android.commons.brivilix.TrackableException
import com.quanerex.android.login.api.LoginRequestException

import java.io.Serializable

class ErrorConfig private constructor(
    val screenName: String?,
    val exceptionContent: String?,
    val errorValue: String?,
    val ownerId: String
) : Serializable {

    class Builder(
        private var screenName: String? = null,
        private var exception: LoginRequestException? = null
    ) {

        fun setScreenName(screenName: String): Builder {
            this.screenName = screenName
            return this
        }

        fun setException(exception: LoginRequestException): Builder {
            this.exception = exception
            return this
        }

        companion object Defaults {
            const val DEFAULT_OWNER_ID = "LGN"
        }

        @Throws(TrackableException::class)
        fun build(): ErrorConfig = exception?.run {
            ErrorConfig(
                screenName = screenName,
                exceptionContent = buildMessage(requestException = this),
                errorValue = exceptionCode.code,
                ownerId = Defaults.DEFAULT_OWNER_ID
            )
        } ?: throw TrackableException("Login: exception type could not be null")

        private fun buildMessage(requestException: LoginRequestException): String {
            val content = resolveContent(requestException)
            // For example, type "timeout" with content "slow" gives "timeout: slow"; with neither
            // content nor default content the result is just "timeout".
            return "${requestException.exceptionCode.type}${content?.let { ": $it" }.orEmpty()}"
        }

        /**
         * Content set on the exception takes precedence over the code's defaultContent.
         */
        private fun resolveContent(requestException: LoginRequestException): String? =
            requestException.content ?: requestException.exceptionCode.defaultContent
    }
}
