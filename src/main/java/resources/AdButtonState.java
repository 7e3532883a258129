package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * The addresses body's dimensions by the names its caller uses (AddressesBody).
 */
public final class AdButtonState {
    public static final int contentPadding = R.dimen.addresses_body_content_padding;
}
