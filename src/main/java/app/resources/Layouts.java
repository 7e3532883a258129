package app.resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Layouts of the ADN ad views, under the names their bindings inflate, each named after its binding.
 */
public final class Layouts {
    public static final int u = R.layout.canvas_shimmer;
    public static final int v = R.layout.coupon_card;
    public static final int w = R.layout.ad_item;
    public static final int x = R.layout.guidelines_layout;
    public static final int y = R.layout.text_label;
    public static final int z = R.layout.image_cards;

    private Layouts() {
    }
}
