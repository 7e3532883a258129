package app.analytics2

import com.quanerex.android.analytics.AnalyticsBehaviour

/**
 * The screen tracker that the remedy screens give their analytics behaviour: the screen's name
 * and its extra data; a screen without a name is not tracked.
 */
class AnalyticsConfig(private val screenName: String?, private val data: Map<String, Any?>) : AnalyticsBehaviour.ScreenTracker {

    override fun getScreenName(): String? = screenName

    override fun getAnalyticsData(): Map<String, Any?> = data

    override fun shouldTrack(): Boolean = screenName != null
}
