package ea;

import android.util.Log;

import java.util.Map;

/**
 * The secondary log of the analytics events a signed-in user sends (written from its caller):
 * each event with its site, app, tracker key and user, as one log line.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void logEvent(String siteId, String screen, String type, String appName, String category,
                                String action, String label, Integer value, Boolean nonInteraction,
                                Map dimensions, String trackerKey, String userId) {
        Log.d("EventLogger", type + " " + category + "/" + action + " label=" + label + " value=" + value
            + " nonInteraction=" + nonInteraction + " site=" + siteId + " screen=" + screen + " app=" + appName
            + " tracker=" + trackerKey + " user=" + userId + " dimensions=" + dimensions);
    }
}
