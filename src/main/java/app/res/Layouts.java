/*
 * Re-exports card layout ids from the generated R class under short names, so card bindings can
 * inflate them without importing R.
 */
package app.res;

import com.quanerex.android.mplay_tv.R;

/**
 * Layouts of the ad cards, as their bindings inflate them.
 */
public final class Layouts {

    public static final int product_card = R.layout.product_card;
    public static final int shimmer_skeleton = R.layout.shimmer_skeleton;

    public static final int text_item = R.layout.text_item;

    public static final int guideline_shimmer = R.layout.guideline_shimmer;

    public static final int canvas_item = R.layout.canvas_item;
    public static final int badge_pill = R.layout.badge_pill;
    /**
     * The one entry whose field name drops its layout's adn_ prefix.
     */
    public static final int image_text = R.layout.adn_image_text;

    private Layouts() {
    }
}
