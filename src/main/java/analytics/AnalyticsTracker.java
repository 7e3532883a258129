package analytics;

import com.quanerex.android.melidata.Melidata;
import com.quanerex.android.melidata.TrackBuilder;

/**
 * Melidata events of the biometric flow: each names the method in use ("biometrics",
 * "basic_screenlock" or "none"), the error code and the step that reported it; the caller sends it.
 */
public class AnalyticsTracker {

    /**
     * The user left the fingerprint dialog for the lock screen.
     */
    public TrackBuilder createEvent() {
        return Melidata.newEventTrack("/screenlock/biometrics/lock_screen");
    }

    public TrackBuilder logEvent(String method, int errorCode, String status) {
        return Melidata.newEventTrack("/screenlock/biometrics")
                .withData("method", method)
                .withData("error_code", errorCode)
                .withData("status", status);
    }

    public TrackBuilder logError(String method, int errorCode, String message, String status) {
        return logEvent(method, errorCode, status).withData("error_message", message);
    }
}
