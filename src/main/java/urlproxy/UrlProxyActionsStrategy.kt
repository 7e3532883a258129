/*
 * Applies single rewrite actions to an OkHttp request. These actions add, replace or delete
 * headers and query parameters, swap the host or path, or replace the body. Each method builds and
 * returns a new Request from its input. Replace-style actions have a strict mode that compares
 * names for equality and a pattern mode that treats the match field as a regex searched within the
 * name. In pattern mode, and always for host and path, replacement text may hold "$n" references.
 * resolveTemplate fills these from the regex's capture groups, using UrlProxyInterceptor's shared
 * reference pattern.
 */
package urlproxy

import com.quanerex.android.developer_mode.data.model.urlproxy.Action
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class UrlProxyActionsStrategy {

    /**
     * addHeader appends, so an existing header with the same name keeps its value alongside the
     * new one.
     */
    fun addHeader(action: Action, mutableRequest: Request) = mutableRequest
        .newBuilder()
        .addHeader(action.addHeaderName, action.addHeaderValue)
        .build()

    fun addQuery(action: Action, mutableRequest: Request) = mutableRequest
        .newBuilder()
        .run {
            // The name and value are percent-encoded by OkHttp and appended after any existing
            // parameters, including ones with the same name.
            val newUrl = mutableRequest.url.newBuilder()
                .addQueryParameter(action.addQueryName, action.addQueryValue)
                .build()
            url(newUrl)
        }
        .build()

    // SET HEADER
    fun setHeader(action: Action, request: Request): Request = if (action.setHeaderStrictModeIsEnabled) {
        // Strict mode matches a header only when its name equals setHeaderMatchName exactly.
        // Otherwise the match field is a regex that may match any part of the name.
        setHeadersByName(action, request)
    } else {
        setHeadersByPattern(action, request)
    }

    // SET QUERY
    fun setQuery(action: Action, request: Request): Request = if (action.setQueryStrictMode) {
        // Same strict and pattern split as setHeader, applied to query parameter names.
        setQueriesByName(action, request)
    } else {
        setQueriesByPattern(action, request)
    }

    // SET HOST
    fun setHost(action: Action, request: Request): Request =
        if (request.url.host.contains(action.setHostMatchHost.toRegex())) {
            // find cannot return null because contains just tested the same regex. Example:
            // pattern "(\d+)" with template "node$1" turns host "a7" into "node7".
            val newHost = action.setHostReplaceHost.resolveTemplate(
                action.setHostMatchHost
                    .toRegex()
                    .find(request.url.host)!!
                    .groupValues
            )
            val newUrl = request.url.newBuilder()
                .host(newHost)
                .build()
            request.newBuilder()
                .url(newUrl)
                .build()
        } else request

    // SET PATH
    fun setPath(action: Action, request: Request): Request =
        if (request.url.encodedPath.contains(action.setPathMatchPath.toRegex())) {
            val newPath = action.setPathReplacePath.resolveTemplate(
                action.setPathMatchPath
                    .toRegex()
                    .find(request.url.encodedPath)!!
                    .groupValues
            ).run {
                // Prefixes a slash unless the resolved path already ends with one, e.g. "v2/items"
                // becomes "/v2/items".
                if (last() != '/') "/$this" else this
            }
            // encodedPath takes the text as already percent-encoded, so template output is not
            // escaped again.
            val newUrl = request.url.newBuilder().encodedPath(newPath).build()
            request.newBuilder()
                .url(newUrl)
                .build()
        } else request

    // DELETE HEADER
    fun deleteHeader(action: Action, mutableRequest: Request) = mutableRequest
        .newBuilder()
        .removeHeader(action.deleteHeaderMatchName)
        .build()

    // DELETE QUERY
    fun deleteQuery(action: Action, mutableRequest: Request) = mutableRequest
        .newBuilder()
        .run {
            // Removes every parameter with exactly this name. Unlike setQuery there is no pattern
            // mode.
            val newUrl = mutableRequest.url
                .newBuilder()
                .removeAllQueryParameters(action.deleteQueryMatchName)
                .build()
            url(newUrl)
        }
        .build()

    // SET BODY
    fun setBody(action: Action, mutableRequest: Request) = mutableRequest
        .newBuilder()
        .run {
            val body = action.setBodyReplaceBody.toRequestBody(jsonMediaType)
            // post() also switches the method to POST, whatever the original request used.
            post(body)
        }.build()

    // Replaces "$n" references with the n-th matched group value, repeating until nothing changes
    private fun String.resolveTemplate(replacements: List<String?>): String {
        // Only the first "$n" reference is replaced per pass, and the recursion handles the rest.
        // Example: "x$1-$2" with groupValues ["a7","a","7"] gives "xa-$2", then "xa-7", then
        // stops. If the first reference has no group, such as "$5" with three values, nothing
        // changes. Recursion then ends, leaving that reference and later ones as literal text.
        val groups = UrlProxyInterceptor.groupReferencePattern.find(this) ?: return this
        var result = this
        groups.groups.filterNotNull()
            .toMutableList()
            .apply { removeAt(0) }
            .asReversed()
            .forEach {
                val position = it.value.removePrefix("$").toInt()
                replacements.getOrNull(position)?.let { replacement ->
                    result = result.replaceRange(it.range, replacement)
                }
            }
        if (result != this) {
            result = result.resolveTemplate(replacements)
        }
        return result
    }

    private fun setHeadersByName(
        action: Action,
        request: Request
    ): Request {
        var result = request
        // Names are copied before looping, and values are read from the original request, so
        // rewrites made in earlier iterations do not affect later matches.
        val names = request.headers.names().toSet()
        for (name in names) {
            if (action.setHeaderMatchName == name) {
                // An empty replace name or value keeps the original. removeHeader drops every
                // value of the name and only one is added back, and OkHttp's header() returns the
                // last value.
                val newName = action.setHeaderReplaceName.ifEmpty { name }
                val newValue = action.setHeaderReplaceValue.ifEmpty {
                    request.header(name) ?: ""
                }
                result = result.newBuilder()
                    .removeHeader(name)
                    .addHeader(newName, newValue)
                    .build()
            }
        }
        return result
    }

    private fun setHeadersByPattern(
        action: Action,
        request: Request
    ): Request {
        var result = request
        val names = request.headers.names().toSet()
        for (name in names) {
            // The regex is searched, not fully matched, so "^x-" selects every name starting with
            // "x-".
            if (name.contains(action.setHeaderMatchName.toRegex())) {
                val newName = if (action.setHeaderReplaceName.isEmpty()) {
                    name
                } else {
                    // "$n" references are filled from this header name's own capture groups.
                    action.setHeaderReplaceName.resolveTemplate(
                        action.setHeaderMatchName
                            .toRegex()
                            .find(name)!!
                            .groupValues
                    )
                }
                val newValue = action.setHeaderReplaceValue.ifEmpty {
                    request.header(name).toString()
                }
                result = result.newBuilder()
                    .removeHeader(name)
                    .addHeader(newName, newValue)
                    .build()
            }
        }
        return result
    }

    private fun setQueriesByName(
        action: Action,
        request: Request
    ): Request {
        var newUrl = request.url
        val names = request.url.queryParameterNames.toSet()
        for (name in names) {
            if (action.setQueryMatchName == name) {
                val newName = action.setQueryReplaceName.ifEmpty { name }
                val newValue = action.setQueryReplaceValue.ifEmpty {
                    // queryParameter returns the first decoded value, or null for a bare name,
                    // which is then re-added without a value.
                    request.url.queryParameter(name)
                }
                // The value is inserted without re-encoding. Removing the name and adding it back
                // moves the parameter to the end of the query.
                newUrl = newUrl.newBuilder()
                    .removeAllQueryParameters(name)
                    .addEncodedQueryParameter(newName, newValue)
                    .build()
            }
        }
        return request.newBuilder()
            .url(newUrl)
            .build()
    }

    private fun setQueriesByPattern(
        action: Action,
        request: Request
    ): Request {
        val names = request.url.queryParameterNames.toSet()
        var newUrl = request.url
        for (name in names) {
            if (name.contains(action.setQueryMatchName.toRegex())) {
                val newName = if (action.setQueryReplaceName.isEmpty()) {
                    name
                } else {
                    // "$n" references are filled from this parameter name's capture groups.
                    action.setQueryReplaceName.resolveTemplate(
                        action.setQueryMatchName
                            .toRegex()
                            .find(name)!!
                            .groupValues
                    )
                }
                val newValue = action.setQueryReplaceValue.ifEmpty {
                    request.url.queryParameter(name).toString()
                }
                newUrl = newUrl.newBuilder()
                    .removeAllQueryParameters(name)
                    .addEncodedQueryParameter(newName, newValue)
                    .build()
            }
        }
        return request.newBuilder()
            .url(newUrl)
            .build()
    }

    companion object {
        /**
         * Content type given to bodies built by setBody.
         */
        private val jsonMediaType = "application/json; charset=utf-8".toMediaTypeOrNull()
    }
}
