package layouts;

public abstract class LayoutIds {
    /**
     * Public and non-final, so it can be reassigned at runtime.
     */
    public static int layoutId = 2131492942;

    // A row brick's containers (RowBrickViewBuilder): one per side, or the single side one
    public static final int leftLayout = com.quanerex.android.mplay_tv.R.id.addresses_row_left_anchor;
    public static final int centerLayout = com.quanerex.android.mplay_tv.R.id.addresses_row_center_anchor;
    public static final int rightLayout = com.quanerex.android.mplay_tv.R.id.addresses_row_right_anchor;
    public static final int sideLayout = com.quanerex.android.mplay_tv.R.id.addresses_row_side;
}
