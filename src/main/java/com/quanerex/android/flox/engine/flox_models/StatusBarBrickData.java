/*
 * Read-only model of status bar styling: a text style and a background color string, both set only
 * by deserialization and returned unchanged by the getters; TYPE holds the brick type key.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class StatusBarBrickData implements Serializable {

    public static final String TYPE = "status_bar";
    private static final long serialVersionUID = 1752073767650804903L;
    private StatusBarTextStyle textStyle;
    private String backgroundColor;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public StatusBarTextStyle getTextStyle() {
        return textStyle;
    }
}
