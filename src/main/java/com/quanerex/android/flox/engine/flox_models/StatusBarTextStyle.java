package com.quanerex.android.flox.engine.flox_models;

import P7.c_2;

import com.quanerex.android.commons.serialization.annotations.Model;

/**
 * Serialized names are the lowercase strings "dark" and "light".
 */
@Model
public enum StatusBarTextStyle {

    @c_2("dark")
    DARK, @c_2("light") LIGHT;
}
