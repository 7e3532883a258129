/*
 * Maps three centering choices to the RelativeLayout rule constants with the same names.
 */
package com.quanerex.android.maps;

import android.widget.RelativeLayout;

public enum RelativePosition {

    CENTER_IN_PARENT, CENTER_VERTICAL, CENTER_HORIZONTAL;

    public int getRelativePosition() {
        switch (this) {
            case CENTER_IN_PARENT:
                return RelativeLayout.CENTER_IN_PARENT;
            case CENTER_HORIZONTAL:
                return RelativeLayout.CENTER_HORIZONTAL;
            case CENTER_VERTICAL:
            // The default shares CENTER_VERTICAL's return, so the method returns a value on every
            // path.
            default:
                return RelativeLayout.CENTER_VERTICAL;
        }

    }
}
