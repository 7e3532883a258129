/*
 * Opts out of screen tracking: shouldTrack returns false, and both the analytics data and the
 * screen name come back null.
 */
package analytics.tracking;

import com.quanerex.android.analytics.AnalyticsBehaviour;

import java.util.Map;

public class NoOpAnalyticsBehaviour implements AnalyticsBehaviour.ScreenTracker {
    @Override
    public boolean shouldTrack() {
        return false;
    }

    @Override
    public Map getAnalyticsData() {
        return null;
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
