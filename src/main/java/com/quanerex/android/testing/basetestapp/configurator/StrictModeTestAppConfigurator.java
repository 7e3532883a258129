/*
 * Calls i_2.a.a with the application, then posts a task that installs a StrictMode thread policy
 * and a VM policy built by the two public getters, which subclasses can override. Both policies
 * log violations instead of stopping the app.
 */
package com.quanerex.android.testing.basetestapp.configurator;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;

import mF.i_2;

/**
 * Config Strict Mode
 *
 */
public class StrictModeTestAppConfigurator implements Configurable {

    @Override
    public boolean configure(Application application) {
        i_2.a.a(application);

        // new Handler() binds to the calling thread's Looper, so configure must run on a thread
        // that has one. The policies take effect after the current message finishes.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                StrictMode.setThreadPolicy(getStrictModeThreadPolicy().build());
                StrictMode.setVmPolicy(getStrictModeVmPolicy().build());
            }
        });
        return false;
    }

    public StrictMode.ThreadPolicy.Builder getStrictModeThreadPolicy() {
        StrictMode.ThreadPolicy.Builder builder = new StrictMode.ThreadPolicy.Builder();
        builder.detectCustomSlowCalls()
            .detectNetwork()
            .permitDiskReads()
            .penaltyLog();
        builder.detectResourceMismatches();
        return builder;
    }

    public StrictMode.VmPolicy.Builder getStrictModeVmPolicy() {
        StrictMode.VmPolicy.Builder strictModeVmPolicy =
            new StrictMode.VmPolicy.Builder();
        strictModeVmPolicy.detectAll();
        // detectNonSdkApiUsage exists only from API level 28.
        if (Build.VERSION.SDK_INT >= 28) {
            strictModeVmPolicy.detectNonSdkApiUsage();
        }
        strictModeVmPolicy.penaltyLog();

        return strictModeVmPolicy;
    }
}
