/*
 * Combines and converts captured request records. merge joins a request-time record with its later
 * response record into a new instance, and toTrackingModel copies a record into the tracking type
 * under a caller-supplied path and type.
 */
package alnerix.mapping

import com.quanerex.android.request_watcher.core.domain.model.AlneRixModel
import com.quanerex.android.request_watcher.core.domain.model.AlneRixTrackingModel

/**
 * Request-side fields, id and start time come from this item; response fields, status and end time
 * come from newestItem.
 */
internal fun AlneRixModel.merge(newestItem: AlneRixModel) = AlneRixModel(
    id = this.id,
    url = this.url,
    requestHeaders = this.requestHeaders,
    responseHeaders = newestItem.responseHeaders,
    bodyRequest = this.bodyRequest,
    bodyResponse = newestItem.bodyResponse,
    eventTimeStart = this.eventTimeStart,
    eventTimeEnd = newestItem.eventTimeEnd,
    httpMethod = this.httpMethod,
    statusCode = newestItem.statusCode,
)

/**
 * This is a field-for-field copy; path and type have no source in AlneRixModel and come only from
 * the arguments.
 */
internal fun AlneRixModel.toTrackingModel(path: String, type: String): AlneRixTrackingModel {
    return AlneRixTrackingModel(
        getId = this.id,
        path = path,
        type = type,
        getUrl = this.url,
        getRequestHeaders = this.requestHeaders,
        getResponseHeaders = this.responseHeaders,
        getBodyRequest = this.bodyRequest,
        getBodyResponse = this.bodyResponse,
        getEventTimeStart = this.eventTimeStart,
        getEventTimeEnd = this.eventTimeEnd,
        getHttpMethod = this.httpMethod,
        getStatusCode = this.statusCode
    )
}
