/*
 * Static int drawable resource ids for error illustrations; non-final, so callers read the current
 * values at run time.
 */
package com.quanerex.android.errorhandler.v2;

public abstract class ErrorDrawables {
    public static int errorNetworkIllustration = 2131231249;
    public static int errorServerIllustration = 2131231250;
    public static int errorGenericIllustration = 2131231252;
    public static int errorCustomIllustration = 2131231253;
}
