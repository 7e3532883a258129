package com.quanerex.android.flox.engine.forms.validations;

import app.callback.l_2;

import com.quanerex.android.flox.engine.flox_models.forms.FormBrickValidationData;

import java.util.Map;

/**
 * Validation hooks for form fields and bricks, keyed by brick id.
 */
public interface FormValidationListener {
    interface ValidationCallback {
        /**
         * Receives the validated brick id and the values produced for it.
         */
        void onResult(String brickId, Map values);
    }

    void validateField(String brickId, ValidationCallback validationCallback);

    void showFieldError(String brickId, String message, boolean visible);

    void validateBrick(l_2 callback, String brickId, String value, FormBrickValidationData validationData,
        boolean showErrors);

    void showBrickError(String brickId, String message, boolean visible);
}
