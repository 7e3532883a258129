package repository

/**
 * Sends the ADN beacons (view, print and click URLs); one result per URL.
 */
interface TrackerRepository {
    suspend fun getResponseViewAction(impressionUrls: List<String>): List<String>

    suspend fun getResponsePrintAction(impressionUrls: List<String>): List<String>

    suspend fun getResponseClickAction(impressionUrls: List<String>): List<String>
}
