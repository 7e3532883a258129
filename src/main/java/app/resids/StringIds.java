/*
 * Holds string resource ids in two groups. The first is a run of mutable static ints with values
 * written out here. The second is final constants read from the generated R class for the request
 * watcher's detail screen. The mutable ids can be reassigned at runtime, while the final ones
 * follow whatever the resource build assigns.
 */
package app.resids;

public abstract class StringIds {

    /**
     * These values are written out rather than read from R, so they do not follow changes in the
     * generated resource table and any caller can overwrite them.
     */
    public static int stringIdA = 2131953333;
    public static int stringIdB = 2131953335;
    public static int stringIdC = 2131953341;
    public static int stringIdD = 2131953345;
    public static int stringIdE = 2131953348;
    public static int stringIdF = 2131953352;
    public static int stringIdG = 2131953354;
    public static int stringIdH = 2131953356;
    public static int stringIdI = 2131953358;
    public static int stringIdJ = 2131953363;
    public static int stringIdK = 2131953365;
    public static int stringIdL = 2131953370;
    public static int stringIdM = 2131953371;
    public static int stringIdN = 2131953372;
    public static int stringIdO = 2131953374;
    public static int stringIdP = 2131953375;
    public static int stringIdQ = 2131953376;
    public static int stringIdR = 2131953378;
    public static int stringIdS = 2131953380;

    // Named by the request watcher's detail sections.
    public static final int overviewTitle = com.quanerex.android.mplay_tv.R.string.request_watcher_overview_title;
    /**
     * The labels follow the fields of one request: URL, start and end time, method and status
     * code, then header and body titles for the request and for the response.
     */
    public static final int urlLabel = com.quanerex.android.mplay_tv.R.string.request_watcher_url_label;
    public static final int startTimeLabel = com.quanerex.android.mplay_tv.R.string.request_watcher_start_time_label;
    public static final int endTimeLabel = com.quanerex.android.mplay_tv.R.string.request_watcher_end_time_label;
    public static final int methodLabel = com.quanerex.android.mplay_tv.R.string.request_watcher_method_label;
    public static final int statusCodeLabel = com.quanerex.android.mplay_tv.R.string.request_watcher_status_code_label;
    public static final int requestHeadersTitle = com.quanerex.android.mplay_tv.R.string.request_watcher_request_headers_title;
    public static final int requestBodyTitle = com.quanerex.android.mplay_tv.R.string.request_watcher_request_body_title;
    public static final int responseHeadersTitle = com.quanerex.android.mplay_tv.R.string.request_watcher_response_headers_title;
    public static final int responseBodyTitle = com.quanerex.android.mplay_tv.R.string.request_watcher_response_body_title;
    public static final int doneMessage = com.quanerex.android.mplay_tv.R.string.request_watcher_done;
}
