/*
 * Form-encodes a URL string in UTF-8 after round-tripping it through Uri.parse, returning null for
 * null or empty input.
 */
package app.url;

import android.net.Uri;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlEncoder {

    public static final UrlEncoder INSTANCE = new UrlEncoder();

    public final String encode(final String url) {
        String encoded = null;
        if (url != null && url.length() != 0) {
            Object uri = Uri.parse(url);
            if (uri == null) {
                uri = "";
            }
            try {
                // The whole string is form-encoded, so "a b/c" becomes "a+b%2Fc"; if the charset
                // is rejected, the error is logged and null is returned.
                encoded = URLEncoder.encode(uri.toString(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Log.e("Encoder", "Failed to encode the url " + url);
            }
        }

        return encoded;
    }
}
