/*
 * Static int view ids for the error layout; UIErrorHandler passes errorScreenContainer to
 * findViewById to locate and remove a shown screen on retry.
 */
package com.quanerex.android.errorhandler.v2;

// View resource ids.
public abstract class ErrorIds {
    public static int errorScreenContainer = 2131428757;
    public static int errorTitleView = 2131428758;
    public static int errorSubtitleView = 2131428759;
    public static int errorImageView = 2131428760;
    public static int errorRetryButton = 2131428761;
    public static int errorRetryContainer = 2131428762;
    public static int errorProgressView = 2131428763;
    public static int errorRootView = 2131428764;
    public static int errorCloseButton = 2131428765;
}
