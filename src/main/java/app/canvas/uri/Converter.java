/*
 * Contract for turning a value into another form, given the CanvasRequest it belongs to.
 */
package app.canvas.uri;

import com.quanerex.android.everest_canvas.core.base.request.CanvasRequest;

public interface Converter {
    Object convert(Object value, CanvasRequest request);
}
