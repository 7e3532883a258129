/*
 * Reports sizes as decimal strings: the screen size captured from ScreenSize at construction, and
 * a view's current height or width, where a null view or a zero value gives null.
 */
package app.viewsize;

import android.content.Context;
import android.util.Size;
import android.view.View;

import app.display.ScreenSize;

public final class ViewDimensions {

    public final Size size;

    public ViewDimensions(final Context context) {
        // The size is read once here, and both screen getters reuse this value.
        this.size = new ScreenSize(context).getSize();
    }

    public final String getHeightString() {
        return String.valueOf(this.size.getHeight());
    }

    public final String getWidthString() {
        return String.valueOf(this.size.getWidth());
    }

    // A zero dimension is reported as missing
    public final String toDimensionString(final int dimension) {
        return (dimension == 0 ? null : String.valueOf(dimension));
    }

    /**
     * A view that has not been laid out yet reports 0 here, which toDimensionString turns into
     * null.
     */
    public final String getViewHeight(final View view) {
        return (view != null) ? this.toDimensionString(view.getHeight()) : null;
    }

    public final String getViewWidth(final View view) {
        return (view != null) ? this.toDimensionString(view.getWidth()) : null;
    }
}
