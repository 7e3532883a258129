/*
 * Tracking event carrying a url, action and params map, with a setter for the inherited enabled
 * flag that TrackingHandler checks before sending.
 */
package app.tracking5;

import java.util.Map;

public class ChallengeTrackingEvent extends TrackingEvent2 {
    public final String url;
    public final String action;
    public final Map params;

    public ChallengeTrackingEvent(String url, String action, Map params) {
        this.url = url;
        this.action = action;
        this.params = params;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
