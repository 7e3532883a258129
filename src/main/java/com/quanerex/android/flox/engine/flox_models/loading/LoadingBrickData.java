package com.quanerex.android.flox.engine.flox_models.loading;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

import lombok.experimental.SuperBuilder;

/**
 * Model for a loading brick; any field may be null when absent.
 */
@Model
@SuperBuilder
public class LoadingBrickData implements Serializable {

    private String backgroundColor;
    private SpinnerSize spinnerSize;
    private String text;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public SpinnerSize getSpinnerSize() {
        return spinnerSize;
    }

    public String getText() {
        return text;
    }
}
