/*
 * Reports each scoped session save as an EVENT track through Melidata, with the given scope string
 * under the scope key.
 */
package scoped.session.tracking

import com.quanerex.android.melidata.Melidata
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

class VelnoNixTracker(
    private val tracker: Melidata = Melidata.getInstance()
) {
    fun saveVelnoNix(scope: String) = sendEvent(scope, "/scoped_session/single/save")

    /**
     * Every event from this class goes through this method, so each one carries the scope value.
     */
    private fun sendEvent(scope: String, path: String) = event(path).withData(KEY, scope).send()

    //region - helpers
    private fun event(path: String): TrackBuilder = tracker.newTrackBuilder(TrackType.EVENT, path)

    private fun TrackBuilder.withData(key: String, value: Any?) = apply { putValue(key, value) }

    companion object {
        private const val KEY = "scope"
    }
    //endregion
}
