package app.network.headers;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import app.commons.TrustedDomains;

public abstract class WebViewSupport {

    /**
     * Whether the URI is one of this app's own links: an activity of the context's package
     * answers it as a view intent.
     */
    public static boolean isSupported(Uri uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage(context.getPackageName());
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /** The system web view's own user agent, which names its version. */
    public static String getVersion(Context context) {
        return android.webkit.WebSettings.getDefaultUserAgent(context);
    }

    /** Whether the page may open in the app's web view: its host is one of the trusted domains. */
    public static boolean isAllowedUri(Uri uri) {
        return TrustedDomains.isTrustedUrl(uri.toString());
    }

}
