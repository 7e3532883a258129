/*
 * Contract for dispatching a tagged Intent and for reporting an exception.
 */
package app.service2;

import android.content.Intent;

public interface IntentDispatcher {
    void dispatch(Intent intent, String tag);

    void reportError(Exception exception);
}
