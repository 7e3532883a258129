/*
 * Helpers that read and rewrite Android Uri query parameters. They produce analytics fields, check
 * the scheme and authority, and turn query parameters into native action requests. Setting a
 * parameter either appends it or rebuilds the whole query, depending on whether a non-empty value
 * already exists.
 */
package app.webview.url

import android.net.Uri
import com.quanerex.android.mivitra.core.action.NativeActionRequest
import com.quanerex.android.mivitra.core.action.nativeArgsOf
import java.util.Locale

internal fun Uri.appendOrReplaceQueryParameter(key: String?, value: String?): Uri = when {
    // A null or empty key or value leaves the Uri unchanged.
    key.isNullOrEmpty() || value.isNullOrEmpty() -> this
    getQueryParameter(key).isNullOrEmpty() -> appendQueryParameter(this, key, value)
    else -> replaceQueryParameter(this, key, value)
}

/**
 * Empty string when the url parameter is absent.
 */
internal val Uri.urlParameter: String get() = getQueryParameter("url") ?: ""

internal val Uri.isNonHttpUri: Boolean get() = with(this) {
    !scheme.isNullOrEmpty() && !scheme.startsWith("http") && !authority.isNullOrEmpty()
}.not()

/**
 * Entries with empty values are dropped, so a Uri without a host has no host key.
 */
internal fun Uri.toAnalyticsMap(): Map<String, String> = mapOf(
    "url" to  urlParameter,
    "deeplink" to  toString(),
    "host" to host.orEmpty(),
    "scheme" to scheme.orEmpty(),
    "url-path" to Uri.parse(urlParameter).path.toString()
).filterValues(String::isNotEmpty)
    .toMap()

private fun appendQueryParameter(uri: Uri, key: String, value: String): Uri =
    uri.buildUpon()
        .appendQueryParameter(key, value)
        .build()

/**
 * Rebuilds the query in name order, reading only the first value of each name, so "a=1&a=2"
 * collapses to "a=1".
 */
private fun replaceQueryParameter(uri: Uri, key: String, value: String): Uri {
    val allParameters = uri.queryParameterNames
    val updatedUri = uri.buildUpon().clearQuery()
    allParameters.forEach { parameterKey ->
        val parameterValue = if (parameterKey == key){
            value
        } else {
            uri.getQueryParameter(parameterKey)
        }
        updatedUri.appendQueryParameter(parameterKey, parameterValue)
    }
    return updatedUri.build()
}

/**
 * Keys are lowercased before filtering, so "URL" is also dropped, and parameters with null values
 * are skipped. Only the exact strings "true" and "false" become booleans; e.g.
 * "?Autoplay=true&Title=x" gives autoplay(true) and title("x").
 */
fun Uri.toActionList(): List<NativeActionRequest> =
    queryParameterNames
        .map { key -> key.lowercase(Locale.getDefault()) to getQueryParameter(key) }
        .filter { (key, _) -> key.isForwardableKey() }
        .filter { (_, value) -> null != value }
        .map { (key, value) ->
            if ("true" == value || "false" == value) {
                createActionRequest(key, value == "true")
            } else {
                createActionRequest(key, value!!)
            }
        }

private fun String.isForwardableKey(): Boolean =
    this != "webkit-engine" && this != "wk2-android-version" && this != "url"

internal fun Uri.hasWebviewAuthorityAndScheme(scheme: String): Boolean =
    authority == "webview" && this.scheme == scheme

private fun createActionRequest(key: String, booleanValue: Boolean): NativeActionRequest =
    NativeActionRequest(key, nativeArgsOf(key to booleanValue))

private fun createActionRequest(key: String, stringValue: String): NativeActionRequest =
    NativeActionRequest(key, nativeArgsOf(key to stringValue))
