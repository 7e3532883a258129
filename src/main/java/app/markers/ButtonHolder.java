/*
 * Groups a GoogleMap, an AndesButton and a Marker into one object; all three fields are final and
 * set once by the constructor.
 */
package app.markers;

import com.quanerex.android.jaltebex.button.AndesButton;

import com.google.android.gms.maps.GoogleMap;

public class ButtonHolder {

    public final AndesButton button;

    public final Marker listener;

    public final GoogleMap view;

    public ButtonHolder(GoogleMap view, AndesButton button, Marker listener) {
        this.view = view;
        this.button = button;
        this.listener = listener;
    }
}
