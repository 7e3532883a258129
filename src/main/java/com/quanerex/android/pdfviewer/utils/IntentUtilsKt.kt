/*
 * Turns an HTTPS PDF link into a PackageIntent whose data is a webview URI. openUrl delegates to
 * openUrlWithCallbacks, which checks the link with HttpsUrlChecker, wraps it through
 * buildWebViewUri and createWebViewIntent, and by default starts the activity. Any failure goes
 * both to the failure callback and into the returned Result.
 */
@file:JvmName("IntentUtilsKt")

package com.quanerex.android.pdfviewer.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.intent2.PackageIntent
import java.net.URLEncoder

internal fun Context.createWebViewIntent(uri: Uri): PackageIntent {
    return PackageIntent(this).also { intent ->
        intent.data = uri
    }
}

internal fun Context.buildWebViewUri(uri: Uri): Uri {
    val scheme = if (applicationInfo.packageName.contains("com.quanerex")) {
        "acmeshop"
    } else {
        "acmepay"
    }
    return Uri.parse(
        String.format(
            "%s://webview/?url=%s",
            scheme,
            URLEncoder.encode(uri.toString(), "utf-8")
        )
    )
}

internal fun Context.openUrl(
    url: String,
    onFailureCallback: (Throwable) -> Unit
): Result<Unit> {
    return openUrlWithCallbacks(
        url = url,
        onFailureCallback = onFailureCallback
    )
}

internal fun Context.openUrlWithCallbacks(
    url: String,
    onSuccessCallback: (Intent) -> Unit = { intent -> startActivity(intent) },
    onFailureCallback: (Throwable) -> Unit
): Result<Unit> {
    // runCatching also catches exceptions from onSuccessCallback, such as a failing startActivity,
    // so those reach onFailureCallback too.
    return runCatching {
        val uri = Uri.parse(url)
        if (!HttpsUrlChecker.isHttpsPdfUrl(uri)) {
            throw IllegalStateException("link is not authorized")
        }
        val intent = createWebViewIntent(
            buildWebViewUri(uri)
        )

        onSuccessCallback(intent)
    }.onFailure { ex ->
        onFailureCallback(ex)
    }
}
