/*
 * Re-exports the generated BackgroundCardView styleable under local names: the attribute array to
 * pass when reading a view's styled attributes, and the positions of its colour and elevation
 * attributes within that array.
 */
package theme;

import com.quanerex.android.mplay_tv.R;

/**
 * Styleable attributes of the wallet's BackgroundCardView.
 */
public final class Styleables {
    public static final int[] backgroundCardView = R.styleable.BackgroundCardView;
    public static final int backgroundCardViewBackgroundColor = R.styleable.BackgroundCardView_cardBackgroundColor;
    public static final int backgroundCardViewShadowColor = R.styleable.BackgroundCardView_cardShadowColor;
    public static final int backgroundCardViewElevation = R.styleable.BackgroundCardView_cardElevation;

    private Styleables() {
    }
}
