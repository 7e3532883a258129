/*
 * Sends tracking requests for view, print and click events, one per URL, each through a different
 * FileDownloadApi call. Each method reports every URL's outcome as a string tagged with a SUCCESS:
 * or FAILURE: prefix. An exception or a non-successful response for one URL yields FAILURE for
 * that URL only, so the rest of the list still runs.
 */
package com.quanerex.android.advertising.adn.data.repository

import com.quanerex.android.advertising.adn.data.datasource.remote.FileDownloadApi
import repository.TrackerRepository

class TrackerRepositoryImp(private val trackerApi: FileDownloadApi) : TrackerRepository {

    companion object {
        /**
         * Prefixes are joined directly to the URL with no separator, so url "u" gives "SUCCESS:u"
         * or "FAILURE:u", one entry per input in input order.
         */
        const val ERROR_RESPONSE = "FAILURE:"
        const val SUCCESS_RESPONSE = "SUCCESS:"
    }

    /**
     * Requests run one after another inside map, not in parallel, and an empty list returns an
     * empty list without calling the API.
     */
    override suspend fun getResponseViewAction(impressionUrls: List<String>) =
        impressionUrls.map { url ->
            try {
                val response = trackerApi.downloadFile(url)
                if(response.isSuccessful) {
                    "$SUCCESS_RESPONSE$url"
                } else {
                    "$ERROR_RESPONSE$url"
                }
            } catch (e: Exception) {
                "$ERROR_RESPONSE$url"
            }
        }

    override suspend fun getResponsePrintAction(impressionUrls: List<String>) =
        impressionUrls.map { url ->
            try {
                val response = trackerApi.downloadResource(url)
                if(response.isSuccessful) {
                    "$SUCCESS_RESPONSE$url"
                } else {
                    "$ERROR_RESPONSE$url"
                }
            } catch (e: Exception) {
                "$ERROR_RESPONSE$url"
            }
        }

    override suspend fun getResponseClickAction(impressionUrls: List<String>) =
        impressionUrls.map { url ->
            try {
                val response = trackerApi.downloadAsset(url)
                if(response.isSuccessful)
                    "$SUCCESS_RESPONSE$url"
                else
                    "$ERROR_RESPONSE$url"
            } catch (e: Exception) {
                "$ERROR_RESPONSE$url"
            }
        }
}
