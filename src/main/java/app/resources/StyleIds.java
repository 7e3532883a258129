/*
 * Holds raw-resource ids for four ad animations and two splash videos, plus six literal style ids
 * that are not R references.
 */
package app.resources;

public abstract class StyleIds {
    public static int firstAdAnimation = com.quanerex.android.mplay_tv.R.raw.ads_first_animation;
    public static int secondAdAnimation = com.quanerex.android.mplay_tv.R.raw.ads_second_animation;
    public static int thirdAdAnimation = com.quanerex.android.mplay_tv.R.raw.ads_third_animation;
    public static int fourthAdAnimation = com.quanerex.android.mplay_tv.R.raw.ads_fourth_animation;
    /**
     * styleLA to styleLF are literals with one gap, between styleLD at 2131886112 and styleLE at
     * 2131886114.
     */
    public static int styleLA = 2131886109;
    public static int styleLB = 2131886110;
    public static int styleLC = 2131886111;
    public static int styleLD = 2131886112;
    public static int styleLE = 2131886114;
    public static int styleLF = 2131886115;
    /**
     * The splash video has a default resource and a separate _pt resource. Nothing here chooses
     * between them.
     */
    public static int splashVideoDefault = com.quanerex.android.mplay_tv.R.raw.splash_video;
    public static int splashVideoPortuguese = com.quanerex.android.mplay_tv.R.raw.splash_video_pt;
}
