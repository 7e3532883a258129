package com.quanerex.android.maps.views.cards.selectable;

import com.quanerex.android.maps.MapPoint;

/**
 * Base class for map points shown as selectable cards.
 */
public abstract class SelectableCardMapPoint extends MapPoint {

    protected SelectableCardMapPoint() {
        // Starts at 0.0, 0.0, so this constructor gives subclasses no position.
        super(0.0, 0.0);
    }

}
