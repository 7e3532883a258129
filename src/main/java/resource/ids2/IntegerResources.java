package resource.ids2;

/** The map cards' durations by the names their callers use. */
public final class IntegerResources {
    public static final int animationDuration = com.quanerex.android.mplay_tv.R.integer.maps_cards_animation_duration;

    private IntegerResources() {
    }
}
