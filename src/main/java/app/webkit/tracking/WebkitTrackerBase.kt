/*
 * Base for webkit trackers that fixes the track id, version and sender at construction, so
 * subclasses pass only a WebkitMeliDataPath to track.
 */
package app.webkit.tracking

import app.session.WebkitTrackId

abstract class WebkitTrackerBase(
    private val webkitTrackId: WebkitTrackId,
    private val webkitVersion: String,
    private val meliDataTrackerWrapper: WebkitTrackSender
) {
    protected fun track(webkitMeliDataPath: WebkitMeliDataPath) {
        meliDataTrackerWrapper.track(
            webkitTrackId = webkitTrackId,
            webkitVersion = webkitVersion,
            webkitMeliDataPath = webkitMeliDataPath
        )
    }
}
