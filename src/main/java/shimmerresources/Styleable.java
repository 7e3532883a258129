/*
 * Republishes the ShimmerFrameLayout styleable array and three of its attribute indices as
 * constants, so layout code reads them through one class.
 */
package shimmerresources;

import com.quanerex.android.mplay_tv.R;

/**
 * Styleable attributes of ShimmerFrameLayout.
 */
public final class Styleable {
    /**
     * Pass this array to obtainStyledAttributes; the indices below address the TypedArray it
     * returns.
     */
    public static final int[] shimmerFrameLayout = R.styleable.ShimmerFrameLayout;
    public static final int shimmerMaskShape = R.styleable.ShimmerFrameLayout_shimmer_shape;
    public static final int shimmerBaseAlpha = R.styleable.ShimmerFrameLayout_shimmer_base_alpha;
    public static final int shimmerAutoStart = R.styleable.ShimmerFrameLayout_shimmer_auto_start;

    private Styleable() {
    }
}
