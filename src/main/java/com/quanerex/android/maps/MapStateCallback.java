/*
 * Declares a Serializable callback that receives a MapPoint named as the active point.
 */
package com.quanerex.android.maps;

import java.io.Serializable;

public interface MapStateCallback extends Serializable {
    void onMapPointStateChanged(MapPoint activePoint);
}
