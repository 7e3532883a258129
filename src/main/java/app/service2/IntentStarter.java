/*
 * Single-method contract for starting an Intent under a string tag.
 */
package app.service2;

import android.content.Intent;

public interface IntentStarter {
    void start(Intent intent, String tag);
}
