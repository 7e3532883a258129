package theme;

import com.quanerex.android.mplay_tv.R;

/**
 * Dimen resources by the names the wallet's BackgroundCardView uses.
 */
public final class Dimens {
    public static final int cardRadius = R.dimen.wallet_card_radius;
    public static final int cardElevation = R.dimen.wallet_card_elevation;

    private Dimens() {
    }
}
