/*
 * Holds string resource ids for the QR conformity error screens as constants, named by screen
 * prefix (content, dcui, enroll, ginf, go home, npc, rescan) with titles, body texts and button
 * labels; the private constructor blocks instances.
 */
package app.totp;

import com.quanerex.android.mplay_tv.R;

/**
 * Texts of the QR conformity error screens.
 */
public final class ErrorStrings {

    public static final int contentErrorTitle = R.string.stf_qr_error_content_title;

    public static final int contentErrorMessage = R.string.stf_qr_error_content_message;

    /**
     * The dcui screen has three texts: a title, its content and an extra-data line.
     */
    public static final int dcuiErrorTitle = R.string.stf_qr_error_dcui_title;

    public static final int dcuiErrorContent = R.string.stf_qr_error_dcui_content;

    public static final int dcuiErrorExtraData = R.string.stf_qr_error_dcui_extra_data;

    public static final int enrollErrorPrimaryButton = R.string.stf_qr_error_enroll_primary_button;

    public static final int enrollErrorTitle = R.string.stf_qr_error_enroll_title;

    /**
     * Unlike the enroll and rescan buttons, these two button labels carry no screen prefix.
     */
    public static final int errorPrimaryButton = R.string.stf_qr_error_primary_button;

    public static final int errorSecondaryButton = R.string.stf_qr_error_secondary_button;

    public static final int ginfErrorContent = R.string.stf_qr_error_ginf_content;

    public static final int ginfErrorTitle = R.string.stf_qr_error_ginf_title;

    public static final int goHomeErrorContent = R.string.stf_qr_error_go_home_content;

    public static final int goHomeErrorTitle = R.string.stf_qr_error_go_home_title;

    /**
     * The npc screen has only a title here.
     */
    public static final int npcErrorTitle = R.string.stf_qr_error_npc_title;

    public static final int rescanErrorTitle = R.string.stf_qr_error_rescan_title;

    public static final int rescanPrimaryButton = R.string.stf_qr_error_rescan_primary_button;

    private ErrorStrings() {
    }
}
