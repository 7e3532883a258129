package com.quanerex.android.errorhandler.v2;

// Layout resource ids.
public abstract class ErrorLayouts {
    /**
     * Fixed layout resource id from the app's resource table.
     */
    public static int errorLayout = 2131624233;
}
