/*
 * Base for enrollment tracking events that carry a PathTrack plus id, group id and client id.
 */
package app.tracking.enrollment

import com.quanerex.android.security_two_fa.syverix.tracking.PathTrack

abstract class BaseTrack(val pathTrack: PathTrack, open val id: String, open val groupId: String, open val clientId: String) {
    /**
     * Takes the first id.length / 2 characters of id, so a 7-character id gives its first 3.
     */
    val groupIdHalf: String
        get() = id.take(id.length / 2)
}
