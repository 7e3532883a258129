/*
 * Builds URL-encoded strings that describe the app, device, site, user and location, each computed
 * afresh on every call from platform APIs and app-wide singletons. getUserAgent assembles the app
 * name, version, model, OS release and build id into one user agent string.
 * getEncodedTrackingParams turns a map of device and session values into a query string and
 * encodes the whole of it. Values that can be missing fall back to fixed placeholders such as
 * "guest", "undefined" or "unknown", and the location parameter is null when nothing is saved.
 */
package com.quanerex.android.login;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.commons.location.model.Geolocation;
import com.quanerex.android.commons.utils.logging.Log;
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession;

import app.commons.CountryConfigManager;
import app.location3.GeolocationManager;
import app.site.SiteStorage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HeaderInfoProvider {

    public final String encodeUrl(String value) {
        // Uri.encode percent-encodes everything except letters, digits and the characters
        // _-!.~'()*.
        return Uri.encode(value);
    }

    public String getSiteId() {
        // A locale such as es_AR becomes "es-AR" before encoding.
        return encodeUrl(CountryConfigManager.getLocale().toString().replace('_', '-'));
    }

    public final String getAppName(String clientId) {
        // Strips every space from the platform's app name, so "My App" becomes "MyApp".
        return Platform.ofClientId(clientId).appName.replaceAll(String.valueOf(' '), "");
    }

    public final String getBuildNumber() {
        // A fingerprint normally reads brand/product/device:release/id/incremental:type/tags,
        // which splits into six parts with the build id at index 3; any other count gives
        // "unknown".
        String[] split = Build.FINGERPRINT.split(String.valueOf('/'));
        return split.length == 6 ? split[3] : "unknown";
    }

    public final String getDeviceId(Context context) {
        return MobileDeviceProfileSession.getDeviceId(context);
    }

    public String getLocationParam(Context context) {
        Geolocation savedLocation = GeolocationManager.getInstance(context).getSavedLocation(context);
        if (savedLocation == null) {
            return null;
        }
        // Coordinates use Double's default text, so latitude -34.6 and longitude -58.4 give
        // "latitude:-34.6;longitude:-58.4" before encoding.
        return encodeUrl(String.format("latitude:%s;longitude:%s", new Object[]{Double.valueOf(savedLocation.getLatitude()), Double.valueOf(savedLocation.getLongitude())}));
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public final int getDensityDpi(DisplayMetrics displayMetrics) {
        return displayMetrics.densityDpi;
    }

    public final String getResolution(DisplayMetrics displayMetrics) {
        return displayMetrics.widthPixels + "x" + displayMetrics.heightPixels;
    }

    public final String getSiteIdFromSession(Context context) {
        return new SiteStorage(context).getSiteId();
    }

    public String getUserAgent(Context context, String clientId) {
        // For example "AppName-Android/1.2.3 (Model X; Android 13; Build/ABC.123)", which is then
        // encoded as a whole.
        return encodeUrl(getAppName(clientId) + "-Android/" + getAppVersion(context) + " (" + escapeSeparators(getDeviceModel()) + "; Android " + getOsVersion() + "; Build/" + getBuildNumber() + ")");
    }

    public final String getUserId() {
        return Authentication.getUserId();
    }

    public final HashMap<String, String> getTrackingParams(Context context, String clientId) {
        HashMap<String, String> params = new HashMap<>();
        String deviceId = getDeviceId(context);
        // A missing device or user id reads "guest" and a missing site reads "undefined";
        // connectivity is always sent as "unknown".
        params.put("device_id", TextUtils.isEmpty(deviceId) ? "guest" : deviceId);
        params.put("app_id", clientId);
        String userId = getUserId();
        params.put("user_id", TextUtils.isEmpty(userId) ? "guest" : userId);
        String siteIdFromSession = getSiteIdFromSession(context);
        params.put("site_id", TextUtils.isEmpty(siteIdFromSession) ? "undefined" : siteIdFromSession);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        params.put("density", Integer.toString(getDensityDpi(displayMetrics)));
        params.put("resolution", getResolution(displayMetrics));
        params.put("connectivity", "unknown");
        // Pattern "Z" gives the current offset as a sign and four digits, for example "-0300".
        params.put("utc_offset", new SimpleDateFormat("Z", Locale.US).format(Calendar.getInstance().getTime()));
        return params;
    }

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public final String getAppVersion(Context context) {
        String versionName = "";
        try {
            // Any failure, including a missing package, is logged at debug level and reported as
            // "unknown".
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Log.debugWithThrowable(this, "Exception while obtaining the version name", e);
        }
        return TextUtils.isEmpty(versionName) ? "unknown" : versionName;
    }

    public static String toQueryString(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> next : map.entrySet()) {
            // Keys and values are joined unencoded and null values print as "null"; a HashMap
            // input gives no fixed parameter order.
            sb.append(String.format("%s=%s&", new Object[]{next.getKey(), next.getValue()}));
        }
        // Drop the trailing '&'
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    public String getEncodedTrackingParams(Context context, String clientId) {
        // Encoding the whole query also escapes its '=' and '&', so "a=1&b=2" becomes
        // "a%3D1%26b%3D2".
        return encodeUrl(toQueryString(getTrackingParams(context, clientId)));
    }

    public final String escapeSeparators(String model) {
        if (model == null) {
            return "unknown";
        }
        // Each of ';', '/', '(' and ')' becomes '#', since these characters separate fields in the
        // user agent string.
        return model.replace(';', '#').replace('/', '#').replace('(', '#').replace(')', '#');
    }
}
