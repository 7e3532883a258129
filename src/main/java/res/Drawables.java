/*
 * Each field holds an R.drawable id: one coupon icon and three star ids for empty, half and
 * filled.
 */
package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Drawables of the ADN coupon and rating views.
 */
public final class Drawables {
    public static final int couponIcon = R.drawable.adn_coupon_icon;
    public static final int starEmpty = R.drawable.adn_star_empty;
    public static final int starFilled = R.drawable.adn_star_filled;
    public static final int starHalf = R.drawable.adn_star_half;

    private Drawables() {
    }
}
