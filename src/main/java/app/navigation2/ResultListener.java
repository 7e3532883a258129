/*
 * Callback type whose single method receives a WebKitLandingActivity result.
 */
package app.navigation2;

import app.resources3.WebKitLandingActivity;

public interface ResultListener {
    void onResult(WebKitLandingActivity resultActivity);
}
