/*
 * Lets callers start a download and report that a required permission was denied.
 */
package app.webkit.share;

import android.content.Context;

public interface ShareEvents {

    void startDownload(Context context);

    void onPermissionDenied(Context context);
}
