/*
 * Base for analytics trackers: createTrack opens an APP-type track on the Melidata instance and
 * stamps it with identification and source. send forwards a finished builder only when isEnabled
 * accepts the flag. The identification defaults to an id generated once per instance, so all of
 * that tracker's tracks share it.
 */
package app.attestation2

import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.melidata.Melidata
import java.util.ArrayList
import java.util.Date

abstract class BaseTracker(
    private val meliDataTracker: Melidata = Melidata.getInstance(),
    val source: String,
    val identification: String = createRandomId(),
    private val flag: String?
) {

    companion object {
        // Ten random alphanumeric characters followed by the current time in milliseconds.
        private fun createRandomId(): String {
            val time = Date().time.toString()
            val len = 10
            val charPool: List<Char> = ('a'..'z') + ('A'..'Z') + ('0'..'9')
            val parts = ArrayList<String>(len)
            for (i in 0 until len) {
                parts.add(charPool.random().toString())
            }
            parts.add(time)
            return parts.joinToString("")
        }
    }

    open fun createTrack(path: String): TrackBuilder {
        return meliDataTracker.newTrackBuilder(TrackType.APP, path)
            .E("identification", identification)
            .E("source", source)
    }

    fun send(builder: TrackBuilder) {
        if (isEnabled()) {
            builder.send()
        }
    }

    /**
     * Goes through the open createTrack, so a subclass override of createTrack also applies here.
     */
    fun prepareBuilder(path: String): TrackBuilder = createTrack(path)

    // Tracks are sent only when the flag ends with '1'.
    fun isEnabled(): Boolean {
        // A null or empty flag disables sending; for example "01" enables it and "10" disables it.
        return !flag.isNullOrEmpty() && flag.last() == '1'
    }
}
