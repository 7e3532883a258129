/*
 * Tells whether an object is the exception Android throws when starting a foreground service is
 * not allowed; null gives false.
 */
package app.service2;

import android.app.ForegroundServiceStartNotAllowedException;

public abstract class ForegroundServiceUtils {

    public static boolean isForegroundServiceException(Object exception) {
        return exception instanceof ForegroundServiceStartNotAllowedException;
    }
}
