package addresses.resources;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids by the names the addresses' Flox bridge uses (addresses.flox.bridge).
 */
public final class LayoutIds {
    // The addresses body (AddressesBody gives itself this id)
    public static final int topContainer = R.id.addresses_body;
    // The bricks' container inside the engine's pull-to-refresh scroll view
    public static final int flox_reactive_container = R.id.flox_bricks_container;
}
