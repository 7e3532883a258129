package tracking

import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType

/**
 * The user blocker's tracks: each name becomes a melidata event under "/user_blocker/", with the
 * label and the data as its values.
 */
class Tracker private constructor() {

    fun getBasePath(): String = "user_blocker"

    @JvmOverloads
    fun track(name: String, label: String? = null, data: Map<String, Any?>? = null) {
        TrackBuilder(TrackType.EVENT, "/" + getBasePath() + "/" + name.lowercase()).apply {
            label?.let { putValue("label", it) }
            data?.forEach { (key, value) -> putValue(key, value) }
        }.send()
    }

    fun trackSimple(name: String, data: Map<String, Any?>) = track(name, null, data)

    @JvmOverloads
    fun trackEvent(name: String, label: String?, data: Map<String, Any?>? = null) = track(name, label, data)

    companion object {
        private val INSTANCE = Tracker()

        @JvmStatic
        fun getInstance(): Tracker = INSTANCE
    }
}
