package com.quanerex.android.on.demand.resources.core.model;

/**
 * Text style model used to load the font resources.
 */
public enum Style {

    /**
     * Bold style.
     */
    BOLD,

    /**
     * Extra bold style.
     */
    EXTRABOLD,

    /**
     * Black style.
     */
    BLACK,

    /**
     * Light style.
     */
    LIGHT,

    /**
     * Medium style.
     */
    MEDIUM,

    /**
     * Regular style.
     */
    REGULAR,

    /**
     * Thin style.
     */
    THIN,

    /**
     * Semi bold style.
     */
    SEMIBOLD;
}
