/*
 * Starts Stetho for the application with its default WebKit inspector modules and dumpapp plugins,
 * then returns false so the manager continues with the next configurator.
 */
package com.quanerex.android.testing.basetestapp.configurator;

import android.app.Application;

import com.facebook.stetho.Stetho;

public class StethoTestAppConfigurator implements Configurable {

    @Override
    public boolean configure(Application application) {
        Stetho.initialize(
            Stetho.newInitializerBuilder(application)
                .enableWebKitInspector(
                    Stetho.defaultInspectorModulesProvider(application))
                .enableDumpapp(Stetho.defaultDumperPluginsProvider(application))
                .build());
        return false;
    }
}
