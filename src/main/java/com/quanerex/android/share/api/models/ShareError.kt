/*
 * Defines the internal exceptions for sharing failures. Each subtype builds its message from its
 * own fields and passes it, with an optional cause, to Exception. The companion create turns any
 * Throwable into one of these subtypes. It uses the caller's context string as the detail where a
 * subtype needs one. Because the class is sealed, a when over ShareError can cover every subtype
 * without an else.
 */
package com.quanerex.android.share.api.models

import java.io.FileNotFoundException
import java.net.MalformedURLException
import java.net.UnknownHostException

internal sealed class ShareError(
    override val message: String, override val cause: Throwable? = null
) : Exception(message, cause) {
    data class UnsupportedFileType(val mimeType: String) :
        ShareError("The provided file type is not supported: $mimeType")

    data class InvalidURL(val url: String) :
        ShareError("The provided URL is invalid: $url")

    data class InsecureUri(val uri: String) :
        ShareError("The provided URI is insecure: $uri")

    data class FileInvalidLocalPath(val path: String) :
        ShareError("The file does not exist or is not a file path: $path")

    /**
     * originalCause becomes the Exception cause, so the wrapped throwable stays in the stack
     * trace, and the message gets the "Internal error: " prefix.
     */
    data class InternalError(val errorMessage: String, val originalCause: Throwable? = null) :
        ShareError("Internal error: $errorMessage", originalCause)

    /**
     * With statusCode 404 and url "u", the message is "Network error when accessing: u (Status:
     * 404)". With a null statusCode, nothing is appended.
     */
    data class NetworkError(
        val url: String, val statusCode: Int? = null
    ) : ShareError(
        "Network error when accessing: $url" +
                (statusCode?.let { " (Status: $it)" } ?: "")
    )

    data object CantCreateFileFromBase64 : ShareError(
        "An error occurred while decoding base64 into a file"
    )

    data object EmptyText : ShareError("The text to be shared can't be empty")

    data object TrackingOptionsEmpty : ShareError("Tracking options cannot be empty")

    data class TrackingOptionCannotBeEmpty(val option: String) :
        ShareError("$option description cannot be empty")

    companion object {
        // A ShareError is returned unchanged, so wrapping twice does nothing, and a null context
        // becomes "unknown". An IllegalArgumentException is sorted by substrings of its message.
        // The required-fields text is tested before "empty", so a message containing both gives
        // TrackingOptionsEmpty. Any other message containing "empty", such as "list is empty",
        // gives TrackingOptionCannotBeEmpty named by context. UnknownHostException maps to
        // NetworkError without a status code.
        fun create(throwable: Throwable, context: String?): ShareError {
            return when (throwable) {
                is ShareError -> throwable
                is IllegalArgumentException -> {
                    when {
                        throwable.message?.contains("Project and Context are required") == true -> TrackingOptionsEmpty
                        throwable.message?.contains("empty") == true -> TrackingOptionCannotBeEmpty(
                            context ?: "unknown"
                        )

                        else -> InternalError(
                            throwable.message ?: "Invalid argument",
                            throwable
                        )
                    }
                }

                is SecurityException -> InsecureUri(context ?: "unknown")
                is FileNotFoundException -> FileInvalidLocalPath(context ?: "unknown")
                is MalformedURLException -> InvalidURL(context ?: "unknown")
                is UnknownHostException -> NetworkError(context ?: "unknown")
                else -> InternalError(throwable.message ?: "Unknown error", throwable)
            }
        }
    }
}
