package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * The addresses body's layouts by the names their callers use (AddressesBody, FloxFragment,
 * RowBrickViewBuilder).
 */
public final class RowLayoutType {
    public static final int wrapContentBody = R.layout.addresses_body_wrap_content;
    public static final int matchParentBody = R.layout.addresses_body_match_parent;
    // A FloxFragment page by its header's mode (FloxFragment)
    public static final int standard = R.layout.addresses_flox_fragment_standard;
    public static final int expanded = R.layout.addresses_flox_fragment_expanded;
    // A row brick's containers by the sides that hold bricks (RowBrickViewBuilder)
    public static final int CENTER = R.layout.addresses_row_center;
    public static final int LEFT_RIGHT = R.layout.addresses_row_left_right;
    public static final int DEFAULT = R.layout.addresses_row_default;
}
