package app.network.headers;

import android.content.Context;
import android.net.Uri;

// Every check but the version fails because no provider is available.
public abstract class WebViewSupport {

    /**
     * Always throws, whatever the URI or context, so callers never get a result back.
     */
    public static boolean isSupported(Uri uri, Context context) {
        throw new NullPointerException("The provider can not be null");
    }

    /** The system web view's own user agent, which names its version. */
    public static String getVersion(Context context) {
        return android.webkit.WebSettings.getDefaultUserAgent(context);
    }

    public static boolean isAllowedUri(Uri uri) {
        throw new NullPointerException("The provider can not be null");
    }

}
