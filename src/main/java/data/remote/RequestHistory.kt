/*
 * Keeps a short, oldest-first log of rejected request URLs with the time each was recorded, and
 * answers whether the same URL was logged within the last 15 seconds.
 */
package data.remote

import app.logout.RequestRejectedData
import okhttp3.Request
import java.util.Date

class RequestHistory {

    companion object {
        private const val DEFAULT_HISTORY_SIZE = 10
    }

    private val requests = ArrayList<RequestRejectedData>(DEFAULT_HISTORY_SIZE)

    fun record(request: Request) {
        val requestUrl = request.url.toString()
        val requestTimestamp = Date().time
        val requestRejectedData = RequestRejectedData(requestUrl, requestTimestamp)
        requests.add(requestRejectedData)
        // Trimming runs after the add and uses >=, so the list holds at most nine entries: the
        // tenth add reaches size 10 and drops the oldest.
        if (requests.size >= DEFAULT_HISTORY_SIZE) {
            requests.removeAt(0)
        }
    }

    fun wasRecentlyRequested(request: Request): Boolean {
        val requestUrl = request.url.toString()
        val now = Date().time

        // A request to the same URL within the last 15 seconds counts as recent.
        return requests
            .filter { it.url == requestUrl }
            .any {
                // The bound is inclusive, so an entry exactly 15,000 ms old still counts as
                // recent.
                now - it.time <= 15_000L
            }
    }
}
