package com.quanerex.android.mivitra.webkitcomponent.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class DeeplinkUtils {

    /**
     * Check to see whether an uri can be opened by an app from a list of current an installed apps.
     *
     * @param context The current context.
     * @param uri     The uri to be checked.
     * @param strict  if this is strict, the compliance has to be same package, if not it
     *                looks for some apps to open this uri.
     * @return true if the uri can be handled, false otherwise.
     */
    public static boolean canHandleUri(final Context context, final String uri, boolean strict) {
        // Only activities that accept ACTION_VIEW for the parsed uri are counted.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        final PackageManager manager = context.getPackageManager();
        List<ResolveInfo> info = manager.queryIntentActivities(intent, 0);
        boolean canHandleUri = false;
        String currentPackage = context.getPackageName();
        // Strict mode accepts only a handler from this app's own package; a match from any other
        // app is ignored.
        if (strict) {
            for (final ResolveInfo resolve : info) {
                if (currentPackage.equals(resolve.activityInfo.packageName)) {
                    canHandleUri = true;
                    break;
                }
            }
        } else {
            // Non-strict mode accepts any matching activity; an empty result gives false.
            canHandleUri = info != null && info.size() > 0;
        }
        return canHandleUri;
    }

    /**
     * @param input as Object to evaluate
     * @return true if the Object is a map and has a deeplink as parameter
     */
    public static boolean hasDeeplink(Object input) {
        if (input instanceof Map) {
            Map inputMap = (Map) input;
            Object deeplinkObj = inputMap.get("deeplink");
            // A missing, null, non-string or empty "deeplink" value counts as absent.
            return deeplinkObj instanceof String && !TextUtils.isEmpty((String)deeplinkObj);
        }

        return false;
    }

    /**
     * Returns a map with cause "validation_error" and the tracking id under info. A null id is
     * stored as is.
     */
    public static Object createValidationError(String trackingId) {
        Map<String, String> errorMap = new HashMap<>();
        errorMap.put("cause", "validation_error");
        errorMap.put("info", trackingId);
        return errorMap;
    }
}
