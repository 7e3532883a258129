/*
 * Parses a String into an android Uri with Uri.parse; convert casts its value to String, so other
 * types throw ClassCastException, and the request is unused.
 */
package app.canvas.uri;

import android.net.Uri;

import com.quanerex.android.everest_canvas.core.base.request.CanvasRequest;

public final class StringUriConverter implements Converter {
    @Override
    public Object convert(Object value, CanvasRequest request) {
        return toUri((String) value, request);
    }

    public Uri toUri(String str, CanvasRequest request) {
        return Uri.parse(str);
    }
}
