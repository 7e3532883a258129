package screen

import com.quanerex.android.analytics.AnalyticsBehaviour

/**
 * The screen tracker that leaves screen tracking as the analytics behaviour does by default:
 * tracked, with no name or data of its own (written from the addresses' deep link screen).
 */
object DefaultScreenTracker : AnalyticsBehaviour.ScreenTracker {

    override fun getScreenName(): String? = null

    override fun getAnalyticsData(): Map<*, *>? = null

    override fun shouldTrack(): Boolean = true
}
