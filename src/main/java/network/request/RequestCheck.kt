/*
 * isAllowed returns whatever the history's wasRecentlyRequested reports for the constructor's
 * request.
 */
package network.request

import data.remote.RequestHistory
import okhttp3.Request

class RequestCheck(private val repository: RequestHistory, private val request: Request) {

    fun isAllowed(): Boolean = repository.wasRecentlyRequested(request)

}
