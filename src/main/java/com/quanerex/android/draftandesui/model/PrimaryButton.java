/*
 * Button model whose type can only be PRIMARY or null, since PRIMARY is the sole constant of its
 * Type enum.
 */
package com.quanerex.android.draftandesui.model;

import com.quanerex.android.commons.serialization.annotations.Model;

@Deprecated
@Model
public class PrimaryButton extends Button {

    public Type type;

    public PrimaryButton() {
    }

    public PrimaryButton(final String text, final Type type) {
        super(text);
        this.type = type;
    }

    public enum Type {
        PRIMARY
    }
}
