/*
 * Read-only pair of scrolling flags, overscroll and visible, filled by deserialization; with no
 * setters or constructor arguments both stay false unless the data sets them.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class Scrolling implements Serializable {
    private static final long serialVersionUID = 1981837292103799918L;
    private boolean overscroll;
    private boolean visible;

    public boolean isOverscroll() {
        return overscroll;
    }

    public boolean isVisible() {
        return visible;
    }
}
