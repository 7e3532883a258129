package app.markers;

import com.quanerex.android.jaltebex.button.AndesButton;

import maps.GoogleMapWrapper;

/**
 * Groups a map wrapper, a button and a marker listener.
 */
public class ButtonHolder {

    public final AndesButton button;

    public final Marker listener;

    public final GoogleMapWrapper view;

    public ButtonHolder(GoogleMapWrapper view, AndesButton button, Marker listener) {
        this.view = view;
        this.button = button;
        this.listener = listener;
    }
}
