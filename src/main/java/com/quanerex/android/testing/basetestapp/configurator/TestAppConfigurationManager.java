/*
 * Runs four configurators on the application in a fixed order: LeakCanary, Fresco, Stetho, then
 * StrictMode.
 */
package com.quanerex.android.testing.basetestapp.configurator;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public final class TestAppConfigurationManager {

    private TestAppConfigurationManager() {
    }

    public static boolean configure(Application application) {
        List<Configurable> configurables = new ArrayList<>();
        configurables.add(new LeakCanaryTestAppConfigurator());
        configurables.add(new FrescoTestAppConfigurator());
        configurables.add(new StethoTestAppConfigurator());
        configurables.add(new StrictModeTestAppConfigurator());
        for (Configurable configurable : configurables) {
            // A true result stops the loop, so later configurators don't run, and the method
            // returns false. The Fresco, Stetho and StrictMode steps always return false.
            if (configurable.configure(application)) {
                return false;
            }
        }
        return true;
    }
}
