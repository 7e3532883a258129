/*
 * Turns a numeric resource id into an android.resource Uri under the request context's package, or
 * returns null when the id names no resource.
 */
package app.canvas.uri;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.quanerex.android.everest_canvas.core.base.request.CanvasRequest;

public final class ResourceIdConverter implements Converter {
    @Override
    public Object convert(Object value, CanvasRequest request) {
        // Any Number is accepted; intValue truncates, so a long id loses its high bits.
        return toResourceUri(((Number) value).intValue(), request);
    }

    public final boolean hasResource(int i, Context context) {
        try {
            // Unknown ids make getResourceEntryName throw Resources.NotFoundException, which is
            // mapped to false.
            return context.getResources().getResourceEntryName(i) != null;
        } catch (Resources.NotFoundException e) {
            return false;
        }
    }

    public Uri toResourceUri(int i, CanvasRequest request) {
        if (!hasResource(i, request.getContext())) {
            return null;
        }
        return Uri.parse("android.resource://" + request.getContext().getPackageName() + "/" + i);
    }
}
