/*
 * One setup step run at application start. Returning true makes TestAppConfigurationManager skip
 * the remaining steps.
 */
package com.quanerex.android.testing.basetestapp.configurator;

import android.app.Application;

public interface Configurable {
    boolean configure(Application application);
}
