/*
 * Location source started with a context and listener, and stopped later.
 */
package app.location5;

import android.content.Context;

public interface LocationProvider {
    void stop();

    void start(Context context, LocationListener locationListener);
}
