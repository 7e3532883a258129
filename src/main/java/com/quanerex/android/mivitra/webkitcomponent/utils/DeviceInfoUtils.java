package com.quanerex.android.mivitra.webkitcomponent.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The device, system and app names that the "context_info" bridge call answers with. Written
 * from DeviceInfoHandler, its only user.
 */
public final class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    public static String getDevice() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getOs() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /** The app's package and version name, e.g. "com.example.app/1.2.0"; empty if unknown. */
    public static String getApp(Context context) {
        if (context == null) {
            return "";
        }
        try {
            String version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return context.getPackageName() + (version == null ? "" : "/" + version);
        } catch (PackageManager.NameNotFoundException e) {
            return context.getPackageName();
        }
    }
}
