/*
 * Times a page load from startLoading to trackLoadingFinished and sends the result, with URL and
 * status, as one analytics event.
 */
package com.quanerex.android.mivitra.landing.injectors.tracking

import com.quanerex.android.melidata.Melidata

class LoadingTimeTracker {

    /**
     * Also set at construction, so before any startLoading the elapsed time counts from creation.
     */
    private var startTime: Long = System.currentTimeMillis()
    private var loading = false
    private var url: String = "none"

    fun startLoading() {
        loading = true
        startTime = System.currentTimeMillis()
    }

    fun trackLoadingFinished(loadingStatus: LoadingStatus) {
        // Only the first finish after each startLoading is sent; later calls do nothing until
        // loading starts again.
        if (loading) {
            Melidata.newEventTrack(LOADING_TIME_PATH)
                .putEvents(buildEventAttributes(loadingStatus))
                .send()
            loading = false
        }
    }

    fun buildEventAttributes(loadingStatus: LoadingStatus): Map<String, Any> {
        // Example: startLoading at 1000 ms and a finish at 1450 ms give loading_time 450, and url
        // stays "none" until setUrl.
        return mapOf(
            "url" to url,
            "status" to loadingStatus.value,
            "loading_time" to getElapsedTime()
        )
    }

    fun setUrl(url: String) {
        this.url = url
    }

    fun getElapsedTime(): Long = System.currentTimeMillis() - startTime

    enum class LoadingStatus(val value: String) {
        ERROR("error"), SUCCESS("success"), CANCELLED("cancelled");
    }

    companion object {
        private const val LOADING_TIME_PATH = "/landing/load"
    }
}
