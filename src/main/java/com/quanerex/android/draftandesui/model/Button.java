/*
 * Button model holding only label text; PrimaryButton and SecondaryButton extend it, each adding a
 * type.
 */
package com.quanerex.android.draftandesui.model;

import com.quanerex.android.commons.serialization.annotations.Model;

@Deprecated
@Model
public class Button {

    public String text;

    public Button() {
    }

    public Button(final String text) {
        this.text = text;
    }
}
