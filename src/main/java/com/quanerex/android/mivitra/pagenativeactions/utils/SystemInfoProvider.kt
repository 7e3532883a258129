/*
 * Gathers app, device and OS details and serializes each group as a small JSON object string.
 * getAppInfo combines getAppName and getAppVersion, which fall back to UNKNOWN and log through
 * WebkitIssueTracker when the package manager lookup fails. Each JSON method catches
 * JSONException, logs it, and returns whatever fields were put before the failure.
 */
package com.quanerex.android.mivitra.pagenativeactions.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import app.webkit2.WebkitIssueTracker
import org.json.JSONException
import org.json.JSONObject

internal class SystemInfoProvider {


    fun getAppInfo(context: Context?): String {
        val appInfo: JSONObject = JSONObject()
        return try {
            // A null context skips both lookups, giving {"id":"unknown","version":"unknown"};
            // APP_ID and VERSION are distinct keys, so both fields survive.
            val appName = context?.let {
                getAppName(it)
            } ?: UNKNOWN

            val appVersion = context?.let {
                getAppVersion(it)
            } ?: UNKNOWN
            appInfo.put(APP_ID, appName)
            appInfo.put(VERSION, appVersion)
            appInfo.toString()
        } catch (err: JSONException) {
            WebkitIssueTracker.logException("Exception while obtaining the application info", err)
            appInfo.toString()
        }
    }

    fun getAppName(context: Context): String {
        val pm = context.packageManager
        var ai: ApplicationInfo? = null
        try {
            ai = pm.getApplicationInfo(context.applicationInfo.packageName, 0)
        } catch (err: PackageManager.NameNotFoundException) {
            WebkitIssueTracker.logException(PACKAGE_NOT_FOUND_MESSAGE, err)
        }
        // When the lookup failed, ai stays null and the name is UNKNOWN.
        return ((if (ai != null) pm.getApplicationLabel(ai) else UNKNOWN) as String)
    }

    fun getDeviceInfo(): String {
        val deviceInfo: JSONObject = JSONObject()
        return try {
            // Holds the build id and device model; ID shares the "id" key with APP_ID but goes
            // into a separate object.
            deviceInfo.put(ID, Build.ID)
            deviceInfo.put(NAME, Build.MODEL)
            deviceInfo.toString()
        } catch (err: JSONException) {
            WebkitIssueTracker.logException("Exception while obtaining the device info", err)
            deviceInfo.toString()
        }
    }

    fun getOsInfo(): String {
        val osInfo: JSONObject = JSONObject()
        return try {
            // The id is always the constant "android", and the version is the release string from
            // getOsVersion.
            osInfo.put(ID, OS_KEY)
            osInfo.put(VERSION, getOsVersion())
            osInfo.toString()
        } catch (err: JSONException) {
            WebkitIssueTracker.logException("Exception while obtaining the OS_KEY info", err)
            osInfo.toString()
        }
    }

    fun getOsVersion(): String = Build.VERSION.RELEASE


    fun getAppVersion(context: Context): String {
        var version: String? = null
        try {
            version =
                context.packageManager
                    .getPackageInfo(context.packageName, 0).versionName
        } catch (err: Exception) {
            WebkitIssueTracker.logException("Exception while obtaining the version name", err)
        }
        // A null or empty versionName, or any exception from the lookup, yields UNKNOWN.
        return if (version == null || version.isEmpty()) UNKNOWN else version
    }


    companion object {
        const val OS_KEY: String = "android"
        const val ID: String = "id"
        const val NAME: String = "name"
        const val VERSION: String = "version"
        const val APP_ID: String = "id"
        const val UNKNOWN: String = "unknown"
        const val PACKAGE_NOT_FOUND_MESSAGE: String = "Package not found."
    }
}
