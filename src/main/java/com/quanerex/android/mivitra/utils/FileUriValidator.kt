/*
 * Decides whether a URI may be opened as a file, using a weakly held context and a feature flag
 * read once at construction.
 */
package com.quanerex.android.mivitra.utils

import android.content.Context
import android.net.Uri
import android.provider.DocumentsContract
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker
import app.weakref.ContextDelegates

class FileUriValidator(seedContext: Context) {
    private val contextProvider = ContextDelegates.weak(seedContext)
    private val context by contextProvider
    private val fileUriValidationEnabled =
        FeatureFlagChecker
            .isFeatureEnabledSync("is_webkit_file_uri_validator_enabled", false)

    fun isAllowedFileUri(uri: Uri): Boolean {
        return try {
            // A released context rejects every URI, even with the flag off, since this check runs
            // first.
            val context = context ?: return false
            when {
                // With the flag off, every URI is allowed.
                !fileUriValidationEnabled -> true
                DocumentsContract.isDocumentUri(context, uri) -> {

                    true
                }
                "content".equals(uri.scheme, ignoreCase = true) -> {

                    true
                }
                else -> {

                    false
                }
            }
        } catch (e: Exception) {
            // Any exception during the checks is reported as not allowed.
            false
        }
    }

    companion object
}
