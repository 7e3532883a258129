package com.quanerex.android.devices_sdk.devices.features;

import android.content.Context;
import android.content.pm.InstallSourceInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.devices_sdk.devices.helpers.DeviceInfo;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Captures the String representation of the app that was used to install the current App.
 */
public class AppInstallInfo {

    public final transient Context context;
    public final DeviceInfo deviceInfo;

    public String installerName;

    public AppInstallInfo(final Context context, final DeviceInfo deviceInfo) {
        this.context = context;
        this.deviceInfo = deviceInfo;
    }

    /**
     * Calculate the total number of seconds between the first install of this app and now
     *
     * @return The number of seconds since this app was installed, as a long, or null if it couldn't be read
     */
    public Long getInstallAgeSeconds() {
        Long result = null;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            final long firstInstallTimestamp = info.firstInstallTime;
            final Calendar now = Calendar.getInstance();
            final long nowTimestamp = now.getTimeInMillis();
            final long diffMillis = nowTimestamp - firstInstallTimestamp;
            result = TimeUnit.MILLISECONDS.toSeconds(diffMillis);
        } catch (final PackageManager.NameNotFoundException | RuntimeException e) {
            // Do nothing
        }
        return result;
    }

    /**
     * Get the Package of our Installer (Play Store, AppGallery or third party)
     *
     * @return The Name of the Installer, a "package-manager.*" marker if it couldn't be read,
     * or null if the package manager or package name is missing
     */
    public String getInstallerPackage() {
        if (installerName != null) {
            return installerName;
        } else {
            try {
                final String packageName = context.getPackageName();
                final PackageManager packageManager = context.getPackageManager();

                if (packageManager == null || packageName == null) {
                    return null;
                } else if (deviceInfo.getSdkVersion() >= deviceInfo.getUpperApiLevel()) {
                    final InstallSourceInfo installSourceInfo = packageManager.getInstallSourceInfo(packageName);

                    if (installSourceInfo != null) {
                        installerName = installSourceInfo.getInitiatingPackageName();

                        if (installerName == null) {
                            installerName = "package-manager.null-initiating-package";
                        }
                    } else {
                        return "package-manager.missing-source-info";
                    }
                } else {
                    installerName = packageManager.getInstallerPackageName(packageName);

                    if (installerName == null) {
                        installerName = "package-manager.null-installer-package";
                    }
                }

                return installerName;
            } catch (final PackageManager.NameNotFoundException | IllegalArgumentException ignored) {
                return "package-manager.error";
            } catch (final Exception e) {
                CrashReporter.recordException(new TrackableException("Couldn't get the installer of the app, ", e));
                return "package-manager.error";
            }
        }
    }
}
