package com.quanerex.android.errorhandler.v2.core.model

import app.errorui.UrlSanitizer

/**
 * Context information describing an error.
 */
data class ErrorContext(
    val team: String,
    val number: Int,
    val screen: String,
    val detail: String? = null,
    val customData: Map<String, String> = emptyMap(),
    val applicationId: String? = null,
    var statusCode: Int? = null,
    var requestId: String? = null
) {
    /**
     * Single digits get a leading zero, e.g. 7 becomes "07" and -3 becomes "0-3"; values from 10
     * up stay as they are.
     */
    val formattedNumber: String
        get() = if (number in -9..9) {
            "0$number"
        } else {
            number.toString()
        }

    val encodedScreen: String
        get() = UrlSanitizer.encode(screen)

    /**
     * Team "AB" with number 5 gives "AB05".
     */
    val teamCode: String
        get() = team + formattedNumber

    /**
     * Set only by ErrorContextBuilder.build, so contexts made another way must be checked with
     * isCodeIdInitialized before reading it.
     */
    lateinit var codeId: String

    /** Set by the screens that attach the error's metadata (the in-app browser). */
    var metadata: metadata.ErrorMetadata? = null

    fun isCodeIdInitialized(): Boolean = ::codeId.isInitialized

    /**
     * Sets the statusCode on this context and returns it.
     */
    fun withStatusCode(statusCode: Int): ErrorContext {
        // This mutates the same instance, which is also shared with any copy already handed out.
        this.statusCode = statusCode
        return this
    }
}
