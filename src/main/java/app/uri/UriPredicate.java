/*
 * Boolean check applied to one Uri.
 */
package app.uri;

import android.net.Uri;

public interface UriPredicate {
    boolean matches(Uri uri);
}
