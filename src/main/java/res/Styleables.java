/*
 * The two int[] fields are the attribute arrays passed to obtainStyledAttributes for CouponView
 * and RatingBar. The int fields are indexes into the TypedArray that call returns, so each index
 * only works with the array of its own view.
 */
package res;

import com.quanerex.android.mplay_tv.R;

/**
 * Styleable attributes of the ADN coupon and rating views.
 */
public final class Styleables {
    public static final int[] CouponView = R.styleable.CouponView;
    public static final int[] RatingBar = R.styleable.RatingBar;
    public static final int CouponView_size = R.styleable.CouponView_size;
    public static final int CouponView_text = R.styleable.CouponView_text;
    public static final int CouponView_textColor = R.styleable.CouponView_textColor;
    public static final int CouponView_backgroundColor = R.styleable.CouponView_backgroundColor;
    public static final int RatingBar_rating = R.styleable.RatingBar_rating;
    public static final int RatingBar_size = R.styleable.RatingBar_size;
    public static final int RatingBar_totalReviews = R.styleable.RatingBar_totalReviews;

    /**
     * The private constructor keeps the holder from being instantiated.
     */
    private Styleables() {
    }
}
