package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * The addresses body's layouts by the names its caller uses (AddressesBody).
 */
public final class RowLayoutType {
    public static final int wrapContentBody = R.layout.addresses_body_wrap_content;
    public static final int matchParentBody = R.layout.addresses_body_match_parent;
}
