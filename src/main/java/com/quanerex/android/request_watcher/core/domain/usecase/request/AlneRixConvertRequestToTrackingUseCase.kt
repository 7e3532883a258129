/*
 * Turns a captured request into a tracking model when its URL matches a known catalog-validation
 * or tracks endpoint, and returns null for any other request. execute runs on the injected
 * dispatcher and picks a branch by comparing host and path against the companion lists. It then
 * reads the request body as JSON, and for tracks also the response body. Statuses from
 * toStatusList are paired by index with the request's tracks. A parse failure after a URL match
 * still yields a model with unknown path and type.
 */
package com.quanerex.android.request_watcher.core.domain.usecase.request

import android.net.Uri
import app.watcher.logDebug
import com.quanerex.android.request_watcher.core.domain.model.AlneRixBaseModel
import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import java.net.HttpURLConnection.HTTP_MULT_CHOICE
import java.net.HttpURLConnection.HTTP_OK
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import alnerix.mapping.toTrackingModel

class AlneRixConvertRequestToTrackingUseCase(
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    suspend fun execute(param: AlneRixModel): AlneRixBaseModel? =
        withContext(dispatcher) {
            // Set once the URL is known to be a tracking request, so a parse failure is still reported
            var isTrackingRequest = false
            runCatching {
                val uri = Uri.parse(param.url)
                when {
                    uri.matchesCatalogUrl() -> {
                        isTrackingRequest = true
                        // The catalog body may wrap its fields in a "track" object; otherwise the
                        // top-level object is read directly.
                        val jsonObject = JSONObject(param.bodyRequest).let { jsonObj ->
                            jsonObj.optJSONObject("track") ?: jsonObj
                        }
                        // optString returns an empty string for a missing key
                        val path = jsonObject.optString("path").takeIf { it.isNotBlank() } ?: "unknown"
                        val type = jsonObject.optString("type").takeIf { it.isNotBlank() } ?: "unknown"

                        param.toTrackingModel(path = path, type = type)
                    }
                    uri.matchesTracksUrl() -> {
                        isTrackingRequest = true
                        val jsonObject = JSONObject(param.bodyRequest)
                        val tracks = jsonObject.optJSONArray("tracks") ?: JSONArray()
                        val trackResponses =
                            JSONObject(param.bodyResponse).optJSONArray("records") ?: JSONArray()
                        // Statuses are paired with tracks only when both arrays have the same
                        // length; on a mismatch the path becomes an empty string. Entries that are
                        // not objects are dropped by mapNotNull. Example: tracks with paths a and
                        // b and statuses 200 and 404 give "a: valid,\nb: invalid".
                        val map = toStatusList(trackResponses).takeIf {
                            tracks.length() == it.size
                        }?.mapIndexed { index, status ->
                            tracks.optJSONObject(index)?.let { jsonObj ->
                                // optString returns an empty string for a missing key
                                val path = jsonObj.optString("path").takeIf { it.isNotBlank() } ?: "unknown"
                                "$path: $status"
                            }
                        }?.mapNotNull { it }?.joinToString(",\n").orEmpty()

                        param.toTrackingModel(type = "melidata", path = map)
                    }
                    else -> null
                }
            }.onFailure {
                logDebug("Error converting request to tracking", it)

                // A tracking request that could not be parsed is still reported with unknown path and type
                if (isTrackingRequest) {
                    // Returning from withContext here skips getOrNull, so a failure on a matched
                    // URL still yields a model instead of null.
                    return@withContext param.toTrackingModel(
                        path = UNKNOWN_PATH,
                        type = UNKNOWN_TYPE
                    )
                }
            }.getOrNull()
        }

    companion object {
        private const val UNKNOWN_PATH = "unknown"
        private const val UNKNOWN_TYPE = "unknown"

        private val catalogUrls = listOf(
            "https://api.quanerex.com/melidata/catalog/validate"
        )
        private val trackingUrls = listOf(
            "https://api.quanerex.com/tracks/mobile",
            "https://api.quanerex.com/tracks"
        )
    }

    /**
     * Matches on host and path only, so scheme and query string are ignored; each list entry is
     * parsed again on every call.
     */
    private fun Uri.matchesCatalogUrl(): Boolean =
        catalogUrls.any { Uri.parse(it).host == host && Uri.parse(it).path == path }

    private fun Uri.matchesTracksUrl(): Boolean =
        trackingUrls.any { Uri.parse(it).host == host && Uri.parse(it).path == path }

    /**
     * getJSONObject and getInt throw on a non-object entry or a missing status, and execute
     * catches this and reports an unknown tracking model.
     */
    private fun toStatusList(array: JSONArray): List<String> {
        val mutableList = mutableListOf<String>()
        (0 until array.length()).forEach { index ->
            array.getJSONObject(index).getInt(
                "status"
            ).also {
                // Statuses 200 through 299 count as valid, because until excludes HTTP_MULT_CHOICE
                // (300).
                val isSuccess = (HTTP_OK until HTTP_MULT_CHOICE).contains(it)
                when (isSuccess) {
                    true -> {
                        mutableList.add("valid")
                    }
                    else -> mutableList.add("invalid")
                }
            }
        }
        return mutableList
    }
}
