/*
 * Sends one track per call. A builder for the path's trackType and path receives every event map
 * in list order, then the track id, the webkit version and the webkit application context, and is
 * then sent.
 */
package app.webkit.tracking

import app.session.WebkitTrackId
import com.quanerex.android.melidata.Melidata

class WebkitTrackSender(private val meliDataTracker: Melidata) {
    fun track(
        webkitTrackId: WebkitTrackId,
        webkitVersion: String,
        webkitMeliDataPath: WebkitMeliDataPath
    ) {
        val trackBuilder =
            meliDataTracker.newTrackBuilder(webkitMeliDataPath.trackType, webkitMeliDataPath.path)
        webkitMeliDataPath.events.forEach {
            trackBuilder.withDataMap(it)
        }
        trackBuilder.withData("webkit_track_id", webkitTrackId.id)
        trackBuilder.withStringData("webkit_version", webkitVersion)
        trackBuilder.withApplicationContext("webkit")
        trackBuilder.send()
    }
}
