/*
 * Holds three fixed-number ids and two navigation description string ids, the same resources
 * StringIds exposes.
 */
package com.quanerex.android.flox.engine;

public abstract class RawIds {
    public static int rawFirst = 2131952712;
    public static int rawSecond = 2131952713;
    public static int rawThird = 2131952717;
    public static int defaultNavigationDescription = com.quanerex.android.mplay_tv.R.string.flox_navigation_description;
    public static int mlbNavigationDescription = com.quanerex.android.mplay_tv.R.string.flox_navigation_description_mlb;
}
