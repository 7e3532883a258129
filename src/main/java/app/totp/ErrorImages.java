/*
 * Holds drawable resource ids for the QR conformity error screens as constants, and the private
 * constructor blocks instances.
 */
package app.totp;

import com.quanerex.android.mplay_tv.R;

/**
 * Images of the QR conformity error screens.
 */
public final class ErrorImages {

    public static final int rescanErrorImage = R.drawable.stf_qr_error_rescan;

    public static final int goHomeErrorImage = R.drawable.stf_qr_error_go_home;

    public static final int dcuiErrorImage = R.drawable.stf_qr_error_dcui;

    private ErrorImages() {
    }
}
