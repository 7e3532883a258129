/*
 * Holds view ids, some of which the modals pass to findViewById: fixed numbers mixed with fields
 * bound to the app's generated R.id values. Fields are public and non-final, so any code may
 * reassign them.
 */
package com.quanerex.android.flox.engine;

public abstract class ViewIds {
    public static int viewFirst = 2131428067;
    public static int viewSecond = 2131428217;
    public static int viewThird = 2131428805;
    public static int viewFourth = 2131428806;
    public static int viewFifth = 2131428807;
    public static int viewSixth = 2131428808;
    public static int viewSeventh = 2131428809;
    public static int viewEighth = com.quanerex.android.mplay_tv.R.id.flox_bricks_container;
    public static int viewNinth = 2131428813;
    public static int viewTenth = 2131428814;
    public static int viewEleventh = 2131428815;
    public static int viewTwelfth = 2131428816;
    public static int viewThirteenth = 2131428817;
    public static int viewFourteenth = 2131428819;
    public static int viewFifteenth = 2131428821;
    public static int viewSixteenth = 2131428822;
    public static int viewSeventeenth = 2131428823;
    public static int viewEighteenth = com.quanerex.android.mplay_tv.R.id.flox_refresh_layout;
    public static int viewNineteenth = com.quanerex.android.mplay_tv.R.id.flox_scroll_view;
    public static int viewTwentieth = com.quanerex.android.mplay_tv.R.id.flox_search_clear;
    public static int viewTwentyFirst = com.quanerex.android.mplay_tv.R.id.flox_search_input;
    public static int viewTwentySecond = 2131428828;
    public static int viewTwentyThird = 2131428829;
    public static int viewTwentyFourth = 2131430097;
    /**
     * FloxFullScreenModal looks up this ViewGroup and replaces its children with the built brick
     * view.
     */
    public static int contentContainer = 2131430692;
    /**
     * FloxModal paints this view with ColorIds.backgroundColor.
     */
    public static int rootContainer = 2131430698;
    /**
     * FloxModal empties this ViewGroup and adds the brick view, or the inner child of a
     * SwipeRefreshLayout, into it.
     */
    public static int modalContainer = 2131430699;

    // Named ids of the action bar and headers (the app's resources).
    public static int expandedTitle = com.quanerex.android.mplay_tv.R.id.flox_expanded_title;
    /**
     * overlayContainer is bound to the ll_loading_container id.
     */
    public static int overlayContainer = com.quanerex.android.mplay_tv.R.id.ll_loading_container;
}
