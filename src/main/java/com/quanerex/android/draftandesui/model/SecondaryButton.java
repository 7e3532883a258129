/*
 * Button model whose type marks it as SECONDARY or OPTION; DefaultModal and SliderModal each hold
 * one beside a PrimaryButton.
 */
package com.quanerex.android.draftandesui.model;

import com.quanerex.android.commons.serialization.annotations.Model;

@Deprecated
@Model
public class SecondaryButton extends Button {

    public Type type;

    public SecondaryButton() {
    }

    public SecondaryButton(final String text, final Type type) {
        super(text);
        this.type = type;
    }

    public enum Type {
        SECONDARY,
        OPTION
    }
}
