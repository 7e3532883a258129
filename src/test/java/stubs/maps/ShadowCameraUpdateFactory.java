/*
 * Replaces the Play services camera-update factory under Robolectric. Each factory method builds a
 * real CameraUpdate and records, in a static map keyed by that update, a Move that says where the
 * camera goes. ShadowGoogleMap later calls moveOf with the update and hands the Move to
 * StandInMap.apply.
 */
package stubs.maps;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Camera updates for the stand-in renderer ({@link StandInMap}), which Play services would
 * otherwise make: each update carries where the camera goes (a target, a zoom or bounds).
 */
@Implements(CameraUpdateFactory.class)
public class ShadowCameraUpdateFactory {
  /** Where an update moves the camera; null fields stay as they are. */
  static final class Move {
    /**
     * Null target or zoom leaves that part of the camera as it is; bounds, when set, override
     * both.
     */
    LatLng target;
    Float zoom;
    LatLngBounds bounds;
    /**
     * Only read together with bounds; the other factories pass 0.
     */
    int padding;
  }

  /**
   * Weak keys drop an entry once its update is unreachable. The map is shared and static, so it is
   * wrapped synchronized.
   */
  private static final Map<CameraUpdate, Move> MOVES = Collections.synchronizedMap(new WeakHashMap<>());

  static Move moveOf(CameraUpdate update) {
    // An update not made here has no entry and gets an empty Move, which apply treats as no
    // change.
    Move move = MOVES.get(update);
    return move != null ? move : new Move();
  }

  private static CameraUpdate update(LatLng target, Float zoom, LatLngBounds bounds, int padding) {
    Move move = new Move();
    // Lookups go through MOVES rather than unwrapping the update, so the Move is filled in after
    // construction.
    CameraUpdate update = ReflectionHelpers.callConstructor(CameraUpdate.class,
        ClassParameter.from(IObjectWrapper.class, ObjectWrapper.wrap(move)));
    move.target = target;
    move.zoom = zoom;
    move.bounds = bounds;
    move.padding = padding;
    MOVES.put(update, move);
    return update;
  }

  @Implementation
  protected static CameraUpdate newLatLng(LatLng target) {
    return update(target, null, null, 0);
  }

  @Implementation
  protected static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
    return update(target, zoom, null, 0);
  }

  @Implementation
  protected static CameraUpdate newCameraPosition(CameraPosition position) {
    // Bearing and tilt from the position are dropped.
    return update(position.target, position.zoom, null, 0);
  }

  @Implementation
  protected static CameraUpdate zoomTo(float zoom) {
    // With a null target, the camera keeps its current center.
    return update(null, zoom, null, 0);
  }

  @Implementation
  protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
    return update(null, null, bounds, padding);
  }
}
