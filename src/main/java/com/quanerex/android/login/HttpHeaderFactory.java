package com.quanerex.android.login;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class HttpHeaderFactory {

    /**
     * Creates a map of HTTP headers including User-Agent, Accept-Language, X-Client-Info and,
     * when available, X-Location.
     *
     * @param context The application context used to gather information for the headers.
     *                If {@code null}, an empty map is returned.
     * @param clientId The app's client id, which picks the app name in the User-Agent and is sent as app_id.
     * @return A {@link HashMap} containing the generated HTTP headers.
     */
    public HashMap<String, String> createHeaders(final Context context, final String clientId) {
        final HashMap map = new HashMap();
        if (context == null) {
            // A null context yields an empty map instead of failing header generation.
            return map; // Avoid crash
        }
        HeaderInfoProvider infoProvider = createInfoProvider();
        map.put(
                "User-Agent", infoProvider.getUserAgent(context, clientId));
        map.put("Accept-Language", infoProvider.getSiteId());
        map.put(
                "X-Client-Info",
                infoProvider.getEncodedTrackingParams(context, clientId));
        String locationParam = infoProvider.getLocationParam(context);
        // X-Location is sent only when a location value is available.
        if (!TextUtils.isEmpty(locationParam)) {
            map.put(
                    "X-Location", locationParam);
        }
        return map;
    }

    /**
     * Creates a new instance of {@link HeaderInfoProvider}.
     *
     * @return A new {@link HeaderInfoProvider} instance.
     */
    public final HeaderInfoProvider createInfoProvider() {
        // A new helper per call, so no header state carries between requests.
        return new HeaderInfoProvider();
    }
}
