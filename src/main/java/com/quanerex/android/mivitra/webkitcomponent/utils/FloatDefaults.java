package com.quanerex.android.mivitra.webkitcomponent.utils;

// Holder for the scale bounds as constants.
public @interface FloatDefaults {
    /**
     * Fields in an annotation type are implicitly public, static and final.
     */
    Float minScale = 0.0f;
    Float maxScale = 4.0f;
}
