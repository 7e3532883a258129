/*
 * Holds a bottom sheet title made of its text and its alignment; the class has no setters and no
 * constructor besides the default one, so the fields are only read here.
 */
package com.quanerex.android.flox.engine.event_data_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class BottomSheetTitle implements Serializable {

    private static final long serialVersionUID = -6771506003662048574L;
    private String text;
    private BottomSheetTextAlignment alignment;

    public BottomSheetTextAlignment getAlignment() {
        return alignment;
    }

    public String getText() {
        return text;
    }
}
