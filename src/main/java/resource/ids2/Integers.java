package resource.ids2;

/** The map view's durations by the names their callers use. */
public final class Integers {
    public static final int pinSelectedAnimationDuration = com.quanerex.android.mplay_tv.R.integer.maps_pin_selected_animation_duration;
    public static final int transitionDuration = com.quanerex.android.mplay_tv.R.integer.maps_transition_duration;

    private Integers() {
    }
}
