/*
 * Declares a Serializable callback for an action on a map card's MapPoint, plus a no-op
 * implementation.
 */
package com.quanerex.android.maps;

import java.io.Serializable;

public interface MapCardItemActionListener extends Serializable {

    void onCardItemAction(MapPoint mapPoint);

    class NoActionListener implements MapCardItemActionListener {

        @Override
        public void onCardItemAction(final MapPoint mapPoint) {

        }

        @Override
        public String toString() {
            // Prints only the class name, since the class has no state.
            return getClass().getSimpleName();
        }
    }
}
