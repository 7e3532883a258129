/*
 * Renders a t_2 value as text through its toString; convert casts the incoming value to t_2 and
 * ignores the request.
 */
package app.canvas.uri;

import com.quanerex.android.everest_canvas.core.base.request.CanvasRequest;

import okhttp3.t_2;

public final class UrlToTextConverter implements Converter {
    @Override
    public Object convert(Object value, CanvasRequest request) {
        return toText((t_2) value, request);
    }

    public String toText(t_2 url, CanvasRequest request) {
        return url.toString();
    }
}
