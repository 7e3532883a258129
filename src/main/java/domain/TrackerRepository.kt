package domain

/**
 * Sends a viewability beacon: requests the URL and tells whether it was taken.
 */
interface TrackerRepository {
    suspend fun getResponseViewAction(url: String): String
}
