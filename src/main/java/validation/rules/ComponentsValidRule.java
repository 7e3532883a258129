/*
 * Checks each component of the engine data whose field is a FormField; the outcome is true only if
 * every such field passes both the SavedStateHolder check of its validations and its own isValid,
 * and it is flipped when negated.
 */
package validation.rules;

import com.quanerex.android.remedy.unified_onboarding.core.base.ValidatedModel;
import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Component;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;

import validation.engine.SavedStateHolder;
import validation.fields.FormField;
import validation.result.ErrorMessage;
import validation.result.ValidationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rule that validates if a set of components are valid
 * It does not just validate the required rule, but all the rules that apply to the component
 */
public class ComponentsValidRule extends BaseRule {

    public final SavedStateHolder validator;

    public ComponentsValidRule(final SavedStateHolder validator) {
        this.validator = validator;
    }

    @Override
    public ValidationResult evaluate(final Map data, final ValidationModel model, final Engine engine) {
        if (engine == null || engine.data == null) {
            return passResult();
        }

        final List<ErrorMessage> componentsMessages = new ArrayList<>();
        // True unless a checked field fails; the first failure sets it false and stops the loop,
        // so fields that are absent or not FormFields never change it.
        boolean isRequired = true;
        for (final Component component : engine.data.components) {
            if (data.containsKey(component.id) && data.get(component.id) instanceof FormField) {
                // The check is on FormField but the cast is to ValidatedModel, so stored
                // FormFields must also be ValidatedModels.
                final ValidatedModel field = (ValidatedModel) data.get(component.id);
                if (!validator.validate(field.getValidations()).isValid() || !field.isValid()) {
                    isRequired = false;
                    break;
                }
            }
        }

        if (isNegated(engine.negated)) {
            isRequired = !isRequired;
        }

        final List<ErrorMessage> messages = messageComponents(isRequired, model);

        if (isRequired) {
            return buildResult(true, messages);
        }

        // componentsMessages is still empty here, so a failing result holds only the per-component
        // false-action messages.
        componentsMessages.addAll(messages);

        return buildResult(false, componentsMessages);
    }
}
