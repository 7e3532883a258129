package trackers

import com.quanerex.android.analytics.AnalyticsBehaviour

/**
 * The screen tracker that switches screen tracking off (written from the addresses screens, which
 * set it until a brick names its own screen).
 */
object DontTrackScreenTracker : AnalyticsBehaviour.ScreenTracker {

    override fun getScreenName(): String? = null

    override fun getAnalyticsData(): Map<*, *>? = null

    override fun shouldTrack(): Boolean = false
}
