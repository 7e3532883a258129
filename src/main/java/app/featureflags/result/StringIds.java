/*
 * Holds integer values in public static fields for other code to read; the abstract class declares
 * no methods, so it serves only as a shared holder.
 */
package app.featureflags.result;

public abstract class StringIds {
    /**
     * These first entries are fixed literals, while the named entries below copy their values from
     * fields of another class; because no field here is final, any code can reassign a value and
     * every later reader sees the change.
     */
    public static int stringId1 = 2131952564;
    public static int stringId2 = 2131952576;
    public static int stringId3 = 2131952577;
    public static int stringId4 = 2131952580;
    public static int stringId5 = 2131952581;
    public static int stringId6 = 2131952584;
    public static int stringId7 = 2131952587;
    public static int stringId8 = 2131952588;
    public static int stringId9 = 2131952591;
    public static int stringId10 = 2131952686;
    public static int stringId11 = 2131952697;
    public static int stringId12 = 2131952698;
    public static int stringId13 = 2131952699;
    public static int stringId14 = 2131952700;
    public static int stringId15 = 2131952701;
    public static int stringId16 = 2131952702;
    public static int stringId17 = 2131952716;
    public static int stringId18 = 2131952903;
    public static int stringId19 = 2131953292;
    public static int stringId20 = 2131953605;
    public static int stringId21 = 2131953615;
    public static int stringId22 = 2131953675;
    public static int stringId23 = 2131953676;
    public static int stringId24 = 2131953677;
    /**
     * Each named entry takes its value from a field of R.string in another package instead of a
     * literal, under a shortened name such as enableLog for dev_mode_webview_enable_log.
     */
    public static int enableLog = com.quanerex.android.mplay_tv.R.string.dev_mode_webview_enable_log;
    public static int enableDebugViews = com.quanerex.android.mplay_tv.R.string.dev_mode_webview_enable_debug_views;
    public static int deeplinkConfiguration = com.quanerex.android.mplay_tv.R.string.dev_mode_webview_deeplink_configuration;
    public static int environmentConfigurations = com.quanerex.android.mplay_tv.R.string.dev_mode_webview_environment_configurations;
    public static int webviewLabs = com.quanerex.android.mplay_tv.R.string.dev_mode_webview_labs;
    public static int addCookies = com.quanerex.android.mplay_tv.R.string.dev_mode_webview_add_cookies;
    public static int floxHttpConnectionDescription = com.quanerex.android.mplay_tv.R.string.dev_mode_flox_http_connection_description;
}
