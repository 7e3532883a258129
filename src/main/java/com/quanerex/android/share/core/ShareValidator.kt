package com.quanerex.android.share.core

import com.quanerex.android.share.api.models.ShareError
import tracking.context.ProjectContext
import java.net.URL

public object ShareValidator {

    /**
     * Return the first failed validation, or success if none failed
     */
    public fun firstFailure(validations: List<Result<Unit>>): Result<Unit> =
        validations.firstOrNull { it.isFailure } ?: Result.success(Unit)

    /**
     * Check if string has format base64
     */
    public fun isBase64(s: String): Boolean =
        Regex("^[A-Za-z0-9+/]*={0,2}$").matches(s) && s.length % 4 == 0

    /**
     * Validate base64 data
     *
     * @param base64 - data
     */
    public fun validateBase64(base64: String): Result<Unit> = when {
        // Blank input is rejected first because an empty string would otherwise pass the pattern
        // and length checks.
        base64.isBlank() -> Result.failure(ShareError.CantCreateFileFromBase64)
        // Base64 text must use only the standard alphabet, end in at most two '=' pads and have a
        // length that is a multiple of 4, so "QUJD" passes and "QUJ" fails.
        !isBase64(base64) -> Result.failure(ShareError.CantCreateFileFromBase64)
        else -> Result.success(Unit)
    }

    /**
     * validate fileName
     */
    public fun validateFileName(fileName: String): Result<Unit> = when {
        fileName.isBlank() -> Result.failure(ShareError.InternalError("File name cannot be empty"))
        // Rejects names with "..", "/" or "\" so the name cannot reach outside the target
        // directory; "a.b.txt" passes, "../a" fails.
        fileName.contains("..") || fileName.contains("/") || fileName.contains("\\") ->
            Result.failure(ShareError.InternalError("Invalid file name: $fileName"))
        else -> Result.success(Unit)
    }

    /**
     * Validate if is not blank string
     *
     * @param text - receive a string
     */
    public fun validateText(text: String): Result<Unit> = when {
        text.isBlank() -> Result.failure(ShareError.EmptyText)
        else -> Result.success(Unit)
    }

    /**
     * Validate if a ProjectContext contains empty values
     */
    public fun validateTrackingOptions(options: ProjectContext): Result<Unit> = when {
        // Both-blank is checked before the single-field cases so it gets its own error instead of
        // reporting only "project".
        options.project.isBlank() && options.context.isBlank() ->
            Result.failure(ShareError.TrackingOptionsEmpty)
        options.project.isBlank() ->
            Result.failure(ShareError.TrackingOptionCannotBeEmpty("project"))
        options.context.isBlank() ->
            Result.failure(ShareError.TrackingOptionCannotBeEmpty("context"))
        else -> Result.success(Unit)
    }

    /**
     * Validate if a url is not blank and a valid URL
     */
    public fun validateUrl(url: String): Result<Unit> = try {
        // Blank URLs are rejected here since URL() parsing alone is not relied on for them.
        if (url.isBlank()) {
            Result.failure(ShareError.InvalidURL(url))
        } else {
            // Only the parse result matters; a malformed URL throws and becomes InvalidURL in the
            // catch.
            URL(url)
            Result.success(Unit)
        }
    } catch (e: Exception) {
        Result.failure(ShareError.InvalidURL(url))
    }
}
