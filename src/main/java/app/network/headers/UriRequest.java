/*
 * Describes a requested URI, whether it targets the main frame, and a mutable redirect flag that
 * the two-argument constructor leaves false.
 */
package app.network.headers;

import android.net.Uri;

public class UriRequest {

    public final Uri uri;
    public final boolean mainFrame;
    public boolean redirect;

    public UriRequest(Uri uri, boolean mainFrame) {
        this.uri = uri;
        this.mainFrame = mainFrame;
    }

    public Uri getUri() {
        return uri;
    }

    public boolean isMainFrame() {
        return mainFrame;
    }

    public UriRequest(Uri uri, boolean mainFrame, boolean redirect) {
        this(uri, mainFrame);
        this.redirect = redirect;
    }
}
