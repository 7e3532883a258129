/*
 * Four non-final static int resource ids; not being constants, they are read at run time instead
 * of being inlined.
 */
package com.quanerex.android.errorhandler.v2;

// Dimension resource ids.
public abstract class ErrorDimens {
    public static int errorImageSize = 2131166526;
    public static int errorTitleSpacing = 2131166527;
    public static int errorSubtitleSpacing = 2131166528;
    public static int errorButtonSpacing = 2131166529;
}
