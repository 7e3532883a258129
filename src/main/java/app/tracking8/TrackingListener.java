/*
 * Callback receiving each tracked event's type, path, event data and an untyped fragment object.
 */
package app.tracking8;

import com.quanerex.android.melidata.TrackType;

import app.tracking7.EventData;

public interface TrackingListener {
    void onTrack(TrackType trackType, String path, EventData eventData, Object fragment);
}
