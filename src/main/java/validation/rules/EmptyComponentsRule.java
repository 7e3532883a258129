/*
 * Decides whether any FillableField among the engine data's components is empty and flips that
 * when negated. It returns the result as the validity, with one message per model component chosen
 * by that outcome.
 */
package validation.rules;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Component;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;

import validation.fields.FillableField;
import validation.result.ErrorMessage;
import validation.result.ValidationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rule that validates if one or more components are empty
 */
public class EmptyComponentsRule extends BaseRule {

    @Override
    public ValidationResult evaluate(final Map data, final ValidationModel model, final Engine engine) {
        if (engine == null || engine.data == null) {
            return passResult();
        }

        final List<ErrorMessage> componentsMessages = new ArrayList<>();
        // True means some field is empty, so without negation an empty field gives a passing
        // result.
        boolean isRequired = false;
        for (final Component component : engine.data.components) {
            if (data.containsKey(component.id) && data.get(component.id) instanceof FillableField) {
                final FillableField field = (FillableField) data.get(component.id);
                if (field.isEmpty()) {
                    isRequired = true;
                    if (model.getErrorMessage() != null) {
                        componentsMessages.add(errorComponent(field.getId(), model.getErrorMessage()));
                    }
                }
            }
        }

        if (isNegated(engine.negated)) {
            isRequired = !isRequired;
        }

        final List<ErrorMessage> messages = messageComponents(isRequired, model);

        if (isRequired) {
            return buildResult(isRequired, messages);
        }

        // Per-field errors only reach the result when negated and a field is empty: for example,
        // one empty field with negated true gives false, with its show_error_component error plus
        // each component's false-action message.
        componentsMessages.addAll(messages);

        return buildResult(isRequired, componentsMessages);

    }
}
