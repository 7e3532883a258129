package app.network.headers;

import android.content.Context;
import android.net.Uri;

// Every check fails because no provider is available.
public abstract class WebViewSupport {

    /**
     * Always throws, whatever the URI or context, so callers never get a result back.
     */
    public static boolean isSupported(Uri uri, Context context) {
        throw new NullPointerException("The provider can not be null");
    }

    public static String getVersion(Context context) {
        throw new NullPointerException("The provider can not be null");
    }

    public static boolean isAllowedUri(Uri uri) {
        throw new NullPointerException("The provider can not be null");
    }

}
