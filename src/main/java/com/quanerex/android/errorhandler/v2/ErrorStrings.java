/*
 * Static int string ids for Context.getString. UIErrorHandler uses the networking and server title
 * and subtitle pairs and the retry label. It also compares a message title with the resolved
 * errorTitleServer text to tell SERVER from CUSTOM.
 */
package com.quanerex.android.errorhandler.v2;

// String resource ids.
public abstract class ErrorStrings {
    public static int errorTitleGeneric = 2131952603;
    public static int errorSubtitleGeneric = 2131952604;
    public static int errorTitleNetworking = 2131952605;
    public static int errorSubtitleNetworking = 2131952606;
    public static int errorTitleServer = 2131952607;
    public static int errorSubtitleServer = 2131952608;
    public static int errorRetryLabel = 2131952609;
    public static int errorTitleCustom = 2131952610;
    public static int errorSubtitleCustom = 2131952611;
    public static int errorCloseLabel = 2131952612;
    public static int errorRetryHint = 2131952613;
    public static int errorActionLabel = 2131952615;
    public static int errorDismissLabel = 2131952616;
    public static int errorContentDescription = 2131952617;
}
