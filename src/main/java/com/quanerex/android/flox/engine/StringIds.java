/*
 * Holds int ids under string names: most are fixed numbers, some point at the app's layout
 * resources, and two at navigation description strings that RawIds also exposes.
 */
package com.quanerex.android.flox.engine;

public abstract class StringIds {
    public static int stringFirst = 2131624246;
    public static int stringSecond = 2131624247;
    public static int stringThird = 2131624248;
    public static int stringFourth = 2131624249;
    public static int stringFifth = 2131624250;
    /**
     * Despite its name, stringSixth holds a layout id, flox_brick_separator, as do
     * stringFifteenth, stringSeventeenth and stringEighteenth, so these refer to layouts rather
     * than strings.
     */
    public static int stringSixth = com.quanerex.android.mplay_tv.R.layout.flox_brick_separator;
    public static int stringSeventh = 2131624252;
    public static int stringEighth = 2131624253;
    public static int stringNinth = 2131624254;
    public static int stringTenth = 2131624255;
    public static int stringEleventh = 2131624257;
    public static int stringTwelfth = 2131624258;
    public static int stringThirteenth = 2131624259;
    public static int stringFourteenth = 2131624260;
    public static int stringFifteenth = com.quanerex.android.mplay_tv.R.layout.flox_scrollable_container;
    public static int stringSixteenth = 2131624262;
    public static int stringSeventeenth = com.quanerex.android.mplay_tv.R.layout.flox_search_view;
    public static int stringEighteenth = com.quanerex.android.mplay_tv.R.layout.flox_scrollable_container_refresh;

    // Named ids of the action bar and headers (the app's resources).
    public static int navigationDescription = com.quanerex.android.mplay_tv.R.string.flox_navigation_description;
    /**
     * Points at the separate _mlb string resource rather than the default description.
     */
    public static int navigationDescriptionMlb = com.quanerex.android.mplay_tv.R.string.flox_navigation_description_mlb;
}
