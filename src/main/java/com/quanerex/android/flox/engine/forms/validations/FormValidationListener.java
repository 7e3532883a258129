/*
 * Contract for form validation: validateField reports per-brick results through
 * ValidationCallback, validateBrick checks one brick against its validation data using a supplied
 * event-running function, and the show methods display error state for a form brick.
 */
package com.quanerex.android.flox.engine.forms.validations;

import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import com.quanerex.android.flox.engine.flox_models.forms.FormBrickValidationData;

import java.util.Map;

public interface FormValidationListener {
    interface ValidationCallback {
        void onResult(String brickId, java.util.Map<String, Boolean> values);
    }

    void validateField(String formId, ValidationCallback formSubscription);

    void showFieldError(String formId, String brickId, boolean isValid);

    void validateBrick(kotlin.jvm.functions.Function1<FloxEvent, kotlin.Unit> performEvent, String formId, String brickId,
        FormBrickValidationData brickValidations, boolean executePostValidationEvents);

    void showBrickError(String formId, String brickId, boolean initValue);
}
