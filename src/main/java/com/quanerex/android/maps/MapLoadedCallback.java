/*
 * Declares a single no-argument Serializable callback, onMapLoaded.
 */
package com.quanerex.android.maps;

import java.io.Serializable;

public interface MapLoadedCallback extends Serializable {
    void onMapLoaded();
}
