/*
 * Accepts a URI only if its normalized scheme is https and TrustedDomains accepts its string.
 */
package com.quanerex.android.pdfviewer.utils

import android.net.Uri
import app.commons.TrustedDomains

internal object HttpsUrlChecker {
    fun isHttpsPdfUrl(uri: Uri): Boolean = (uri.normalizeScheme().scheme == "https") && TrustedDomains.isTrustedUrl(uri.toString())
}
