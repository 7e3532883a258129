/*
 * Read-only model of a loading brick: background color, spinner size and optional text, filled
 * through the generated builder or deserialization and exposed through getters only.
 */
package com.quanerex.android.flox.engine.flox_models.loading;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.jaltebex.progress.size.AndesProgressSize;

import java.io.Serializable;

import lombok.experimental.SuperBuilder;

@Model
@SuperBuilder
public class LoadingBrickData implements Serializable {

    private String backgroundColor;
    private AndesProgressSize spinnerSize;
    private String text;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public AndesProgressSize getSpinnerSize() {
        return spinnerSize;
    }

    public String getText() {
        return text;
    }
}
