package stubs.maps;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A GoogleMap on the stand-in renderer ({@link StandInMap}): camera moves and the camera and load
 * listeners go to it; an animated move lands at once and reports its end afterwards.
 */
@Implements(GoogleMap.class)
public class ShadowGoogleMap {
  StandInMap map;

  @Implementation
  protected void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
    map.idleListener = listener;
  }

  @Implementation
  protected void setOnCameraMoveStartedListener(GoogleMap.OnCameraMoveStartedListener listener) {
    map.moveStartedListener = listener;
  }

  /** The stand-in has no tiles to wait for: the map counts as loaded right after. */
  @Implementation
  protected void setOnMapLoadedCallback(GoogleMap.OnMapLoadedCallback callback) {
    if (callback != null) map.post(callback::onMapLoaded);
  }

  @Implementation
  protected void moveCamera(CameraUpdate update) {
    map.moveStarted(StandInMap.REASON_API);
    map.apply(ShadowCameraUpdateFactory.moveOf(update));
    map.idle();
  }

  @Implementation
  protected void animateCamera(CameraUpdate update) {
    animateCamera(update, 0, null);
  }

  @Implementation
  protected void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
    animateCamera(update, 0, callback);
  }

  @Implementation
  protected void animateCamera(CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback) {
    map.moveStarted(StandInMap.REASON_API);
    map.apply(ShadowCameraUpdateFactory.moveOf(update));
    map.post(() -> {
      if (callback != null) callback.onFinish();
      map.idle();
    });
  }
}
