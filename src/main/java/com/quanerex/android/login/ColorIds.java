/*
 * Holds colour resource ids as public static fields that are not final: four are taken from the
 * app's generated R.color class, and fourteen are fixed integer literals.
 */
package com.quanerex.android.login;

public abstract class ColorIds {
    // The login view's toolbar colours while it is faded out.
    public static int INACTIVE_BACKGROUND = com.quanerex.android.mplay_tv.R.color.login_inactive_background;
    public static int INACTIVE_TITLE = com.quanerex.android.mplay_tv.R.color.login_inactive_title;
    // The phone validation's circular progress: running, and with its done icon.
    public static int progressDefaultTint = com.quanerex.android.mplay_tv.R.color.login_progress_default_tint;
    public static int progressIconTint = com.quanerex.android.mplay_tv.R.color.login_progress_icon_tint;
    /**
     * Raw integer ids not linked to R.color; they resolve only if the packaged resources assign
     * those same ids.
     */
    public static int colorFirst                            = 2131099717;
    public static int colorSecond                           = 2131099813;
    public static int colorThird                            = 2131099978;
    public static int colorFourth                           = 2131099979;
    public static int colorFifth                            = 2131099982;
    public static int colorSixth                            = 2131100277;
    /**
     * Used as the toolbar background in ChallengeViewActivity.setupToolbar.
     */
    public static int colorSeventh                          = 2131100278;
    public static int colorEighth                           = 2131100279;
    public static int colorNinth                            = 2131100280;
    public static int colorTenth                            = 2131100289;
    public static int colorEleventh                         = 2131100291;
    public static int colorTwelfth                          = 2131100294;
    public static int colorThirteenth                       = 2131100296;
    public static int colorFourteenth                       = 2131100645;
}
