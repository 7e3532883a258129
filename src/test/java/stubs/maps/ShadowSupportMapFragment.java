package stubs.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * The map fragment on the stand-in renderer ({@link StandInMap}) under Robolectric, where Play
 * services never make the map ready: its view is the stand-in's (it takes the finger drags) and
 * the map is handed to the app's callbacks once the fragment has its context.
 */
@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
  @RealObject SupportMapFragment fragment;
  private StandInMap map;

  private StandInMap map() {
    if (map == null) map = new StandInMap(fragment.requireContext());
    return map;
  }

  @Implementation
  protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return map().view;
  }

  @Implementation
  protected void getMapAsync(OnMapReadyCallback callback) {
    new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> callback.onMapReady(map().googleMap));
  }
}
