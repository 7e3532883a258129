package tracking;

import com.quanerex.android.errorhandler.v2.utils.ErrorVisualType;
import com.quanerex.android.commons.utils.logging.Log;

/**
 * Records that an error visual was shown, by the visual's reported type.
 */
public final class ErrorTracker {

    private ErrorTracker() {
    }

    public static void track(final ErrorVisualType visualType) {
        Log.debug(ErrorTracker.class, "error visual shown: " + visualType.getValue());
    }
}
