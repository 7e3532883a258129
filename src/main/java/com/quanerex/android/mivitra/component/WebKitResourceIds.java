package com.quanerex.android.mivitra.component;

/**
 * This class contains all the ids injected from outside when the module could not be shared entirely in the library.
 */
public abstract class WebKitResourceIds {

    //CHECKSTYLE:OFF
    /**
     * Error Layout Id
     */
    public static int errorLayoutResId = 2131953611;
    //CHECKSTYLE:ON
}
