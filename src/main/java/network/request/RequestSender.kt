/*
 * send only records the constructor's request in the history; no network call is made here.
 */
package network.request

import data.remote.RequestHistory
import okhttp3.Request

class RequestSender(private val repository: RequestHistory, private val request: Request) {

    fun send() {
        repository.record(request)
    }
}
