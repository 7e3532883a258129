package stubs.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Maps renderer under Robolectric, where Play services never hand out a
 * map: a camera (target and zoom) on a Web Mercator plane the size of its view. API moves and
 * finger drags on the view move the camera and report the map's events (move started with its
 * reason, idle, loaded) to the listeners the app set; nothing is drawn. The map's other calls
 * (ui settings, markers, shapes, styles) are accepted and kept nowhere.
 */
public final class StandInMap {
  static final int REASON_GESTURE = GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE;
  static final int REASON_API = GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION;

  final GoogleMap googleMap;
  final View view;
  private final Handler main = new Handler(Looper.getMainLooper());
  LatLng target = new LatLng(0, 0);
  float zoom = 2f;
  GoogleMap.OnCameraIdleListener idleListener;
  GoogleMap.OnCameraMoveStartedListener moveStartedListener;
  private float lastX;
  private float lastY;

  StandInMap(Context context) {
    googleMap = new GoogleMap(noOp(IGoogleMapDelegate.class));
    ((ShadowGoogleMap) org.robolectric.shadow.api.Shadow.extract(googleMap)).map = this;
    view = new View(context) {
      @Override
      public boolean onTouchEvent(MotionEvent event) {
        return drag(event);
      }
    };
  }

  /** A finger drag pans the camera with the finger; lifting it ends the move. */
  private boolean drag(MotionEvent event) {
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        moveStarted(REASON_GESTURE);
        break;
      case MotionEvent.ACTION_MOVE:
        double[] center = toWorld(target);
        target = fromWorld(center[0] - (event.getX() - lastX), center[1] - (event.getY() - lastY));
        break;
      case MotionEvent.ACTION_UP:
        idle();
        break;
      default:
        return false;
    }
    lastX = event.getX();
    lastY = event.getY();
    return true;
  }

  void moveStarted(int reason) {
    if (moveStartedListener != null) moveStartedListener.onCameraMoveStarted(reason);
  }

  void idle() {
    if (idleListener != null) idleListener.onCameraIdle();
  }

  void post(Runnable r) {
    main.post(r);
  }

  /** Moves the camera to an update's place at once. */
  void apply(ShadowCameraUpdateFactory.Move move) {
    if (move.bounds != null) {
      target = move.bounds.getCenter();
      // The zoom that fits the bounds' longitude span in the view's width.
      double span = Math.max(1e-9, move.bounds.northeast.longitude - move.bounds.southwest.longitude);
      zoom = (float) (Math.log(Math.max(1, view.getWidth() - 2 * move.padding) * 360 / (256 * span)) / Math.log(2));
      return;
    }
    if (move.target != null) target = move.target;
    if (move.zoom != null) zoom = move.zoom;
  }

  private double scale() {
    return 256 * Math.pow(2, zoom);
  }

  private double[] toWorld(LatLng p) {
    double sin = Math.sin(Math.toRadians(p.latitude));
    return new double[] {
      (p.longitude + 180) / 360 * scale(),
      (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale()
    };
  }

  private LatLng fromWorld(double x, double y) {
    double n = Math.PI - 2 * Math.PI * y / scale();
    return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / scale() * 360 - 180);
  }

  LatLng fromScreen(Point p) {
    double[] c = toWorld(target);
    return fromWorld(c[0] + p.x - view.getWidth() / 2.0, c[1] + p.y - view.getHeight() / 2.0);
  }

  Point toScreen(LatLng p) {
    double[] c = toWorld(target);
    double[] w = toWorld(p);
    return new Point((int) Math.round(w[0] - c[0] + view.getWidth() / 2.0), (int) Math.round(w[1] - c[1] + view.getHeight() / 2.0));
  }

  CameraPosition camera() {
    return new CameraPosition(target, zoom, 0, 0);
  }

  /** What the map's projection answers: screen points and the visible region for the camera. */
  final IProjectionDelegate projection = new IProjectionDelegate() {
    @Override
    public IObjectWrapper toScreenLocation(LatLng p) {
      return ObjectWrapper.wrap(toScreen(p));
    }

    @Override
    public IObjectWrapper toScreenLocationWithAltitude(LatLng p, float altitude) {
      return toScreenLocation(p);
    }

    @Override
    public LatLng fromScreenLocation(IObjectWrapper point) {
      return fromScreen((Point) ObjectWrapper.unwrap(point));
    }

    @Override
    public VisibleRegion getVisibleRegion() {
      int w = view.getWidth();
      int h = view.getHeight();
      LatLng nearLeft = fromScreen(new Point(0, h));
      LatLng nearRight = fromScreen(new Point(w, h));
      LatLng farLeft = fromScreen(new Point(0, 0));
      LatLng farRight = fromScreen(new Point(w, 0));
      return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, new LatLngBounds(nearLeft, farRight));
    }

    @Override
    public IBinder asBinder() {
      return null;
    }
  };

  /**
   * The map delegate's calls: the camera and projection answer from this map; the rest are taken
   * and answer a default (a no-op delegate for an interface, false, 0 or null).
   */
  @SuppressWarnings("unchecked")
  private <T> T noOp(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
      Class<?> r = method.getReturnType();
      switch (method.getName()) {
        case "getCameraPosition": return camera();
        case "getProjection": return projection;
        case "getMaxZoomLevel": return 21f;
        case "getMinZoomLevel": return 2f;
        case "hashCode": return System.identityHashCode(proxy);
        case "equals": return proxy == args[0];
        case "toString": return type.getSimpleName() + " (stand-in)";
        default: break;
      }
      if (r.isInterface() && r != IBinder.class) return noOp(r);
      if (r == boolean.class) return false;
      if (r == int.class) return 0;
      if (r == float.class) return 0f;
      if (r == List.class) return new ArrayList<>();
      return null;
    });
  }
}
