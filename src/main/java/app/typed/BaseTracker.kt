/*
 * Base for trackers that hold a mutable value and a transform hook. createTrack starts a Melidata
 * track for the given path with id and group_id data but does not send it.
 */
package app.typed

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.security_two_fa.syverix.tracking.PathTrack

abstract class BaseTracker {
    var value: Any? = null

    abstract fun transform(input: Any?): Any?

    fun createTrack(pathTrack: PathTrack, id: String?, groupId: String): TrackBuilder =
        Melidata.getInstance()
            .newTrackBuilder(pathTrack.trackType, pathTrack.path)
            .withData("id", id)
            .withData("group_id", groupId)
}
