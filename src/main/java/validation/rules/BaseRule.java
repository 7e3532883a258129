/*
 * Base for validation rules: each subclass evaluates a map of field objects keyed by component id
 * against a ValidationModel and an Engine, and builds its ValidationResult with the helpers here.
 */
package validation.rules;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Component;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;

import validation.result.ErrorMessage;
import validation.result.ValidationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseRule {

    public abstract ValidationResult evaluate(Map data, ValidationModel model, Engine engine);

    /**
     * Picks the model's true action for a true outcome and its false action otherwise, so every
     * component can be labelled with the outcome.
     */
    public final String selectMessage(final ValidationModel model, final boolean rule) {
        String message;
        if (rule) {
            message = model.getActionTrue();
        } else {
            message = model.getActionFalse();
        }

        return message;
    }

    public ValidationResult errorResult(final String id, final String errorMessage) {
        final ErrorMessage errorComponent = errorComponent(id, errorMessage);
        // Always a failing result with exactly one error, aimed at the given component with the
        // show_error_component action.
        return new ValidationResult(false, new ErrorMessage[]{errorComponent});
    }

    public ErrorMessage errorComponent(final String componentId, final String errorMessage) {
        return new ErrorMessage.ErrorMessageBuilder(componentId, "show_error_component")
                .withMessage(errorMessage)
                .build();
    }

    public ValidationResult passResult() {
        return new ValidationResult(true);
    }

    public ValidationResult buildResult(final boolean isValid, final List<ErrorMessage> componentsMessages) {
        return new ValidationResult(isValid, componentsMessages.toArray(new ErrorMessage[0]));
    }

    public boolean isNegated(final Boolean negated) {
        // A null flag counts as not negated.
        return negated != null && negated;
    }

    public List<ErrorMessage> messageComponents(final boolean isRequired, final ValidationModel model) {
        final List<ErrorMessage> errorMessages = new ArrayList<>();
        final String message = selectMessage(model, isRequired);
        // Builds one message per component listed in the model, not per field in the data, with
        // the selected action in the builder's second slot and no message text.
        for (final Component component : model.getComponents()) {
            errorMessages.add(new ErrorMessage.ErrorMessageBuilder(component.id, message).build());
        }
        return errorMessages;
    }
}
