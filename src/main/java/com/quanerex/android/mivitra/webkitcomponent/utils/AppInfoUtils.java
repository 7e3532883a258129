/*
 * Builds small JSON strings describing the running app, the device and the OS, reading package
 * data from the PackageManager and build data from DeviceInfo. Each builder catches its own lookup
 * or JSON failure, reports it to CrashReporter wrapped in a TrackableException, and still returns
 * a string. Callers therefore never see an exception and may receive a partly filled or empty
 * object. Missing app names and version names fall back to "unknown".
 */
package com.quanerex.android.mivitra.webkitcomponent.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.brivilix.CrashReporter;

import com.quanerex.android.commons.brivilix.TrackableException;
import com.quanerex.android.mivitra.utils.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AppInfoUtils {

    /**
     * Returns an object whose "id" is the app's label and whose "version" is its version name,
     * each resolved by the helpers below.
     */
    public static String getAppInfo(Context context) {
        JSONObject appInfo = new JSONObject();
        try {
            appInfo.put("id", getAppName(context));
            appInfo.put("version", getVersionName(context));
        } catch (JSONException e) {
            CrashReporter.recordException(new TrackableException("Exception while obtaining the application info", e));
        }
        return appInfo.toString();
    }

    public static String getAppName(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = null;

        try {
            applicationInfo = packageManager.getApplicationInfo(context.getApplicationInfo().packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            CrashReporter.recordException(new TrackableException("Package not found.",e));
        }

        // If the lookup failed, applicationInfo stays null and the fixed text "unknown" is
        // returned; otherwise the label CharSequence is cast to String.
        return (String) (applicationInfo != null ? packageManager.getApplicationLabel(applicationInfo) : "unknown");
    }

    /**
     * @return An object in json format containing the device's info with the members: id, name.
     */
    public static String getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("id", DeviceInfo.getBuildId());
            deviceInfo.put("name", DeviceInfo.getModel());
        } catch (JSONException e) {
            CrashReporter.recordException(new TrackableException("Exception while obtaining the device info",e));
        }
        return deviceInfo.toString();
    }

    public static String getOsInfo() {
        JSONObject osInfo = new JSONObject();
        try {
            // The id is always the constant "android"; only the version is read from the device.
            osInfo.put("id", "android");
            osInfo.put("version", getOsVersion());
        } catch (JSONException e) {
            CrashReporter.recordException(new TrackableException("Exception while obtaining the OS_KEY info", e));
        }
        return osInfo.toString();
    }

    public static String getOsVersion() {
        return DeviceInfo.getReleaseVersion();
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            CrashReporter.recordException(new TrackableException("Exception while obtaining the version name", e));
        }
        // Covers both a failed lookup, which leaves the empty default, and a null or empty
        // versionName reported by the package.
        return TextUtils.isEmpty(versionName) ? "unknown" : versionName;
    }
}
