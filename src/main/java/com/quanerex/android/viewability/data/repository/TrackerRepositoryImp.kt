/*
 * Fetches a tracking URL and returns the URL prefixed with "SUCCESS:" or "FAILURE:"; an
 * unsuccessful response or any thrown error counts as failure.
 */
package com.quanerex.android.viewability.data.repository

import domain.TrackerRepository
import url.fetch.UrlFetchService

internal class TrackerRepositoryImp(
    private val trackerApi: UrlFetchService
) : TrackerRepository {

    override suspend fun getResponseViewAction(url: String): String {
        return "${try { if (trackerApi.fetchUrl(url).isSuccessful) "SUCCESS:" else "FAILURE:" } catch (e: Throwable) { "FAILURE:" }}$url"
    }

    companion object
}
