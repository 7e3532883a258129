/*
 * Status bar text styles; Gson reads and writes them as the strings dark and light.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.google.gson.annotations.SerializedName;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public enum StatusBarTextStyle {

    @SerializedName("dark")
    DARK, @SerializedName("light") LIGHT;
}
