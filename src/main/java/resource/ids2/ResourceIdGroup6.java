/*
 * Holds static int literals plus four named ids copied from the app's R.integer at class
 * initialization; none is final.
 */
package resource.ids2;

public abstract class ResourceIdGroup6 {
    public static int res_7f0c0038 = 2131492920;

    public static int res_7f0c0039 = 2131492921;
    public static int res_7f0c003a = 2131492922;
    public static int res_7f0c003b = 2131492923;

    public static int res_7f0c003c = 2131492924;
    public static int res_7f0c003d = 2131492925;
    public static int res_7f0c003e = 2131492926;

    public static int res_7f0c003f = 2131492927;

    // The filter chips' animation times
    public static int defaultDuration = com.quanerex.android.mplay_tv.R.integer.maps_chip_default_duration;
    /**
     * Like defaultDuration, this is an R.integer resource id; the integer itself comes from
     * Resources.getInteger.
     */
    public static int resizeDuration = com.quanerex.android.mplay_tv.R.integer.maps_chip_resize_duration;
    public static int startDelay = com.quanerex.android.mplay_tv.R.integer.maps_chip_start_delay;
    public static int fadeDuration = com.quanerex.android.mplay_tv.R.integer.maps_chip_fade_duration;
}
