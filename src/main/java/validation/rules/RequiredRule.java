/*
 * Checks whether any ValueField among the engine data's components is empty per
 * StringUtils.isEmpty, then inverts that unless negated. The outcome is therefore true when every
 * checked value is filled, and the messages follow that outcome.
 */
package validation.rules;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Component;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;

import app.analytics2.StringUtils;

import validation.fields.ValueField;
import validation.result.ErrorMessage;
import validation.result.ValidationResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Rule that validates if one or more components are required
 */
public class RequiredRule extends BaseRule {

    @Override
    public ValidationResult evaluate(final Map data, final ValidationModel model, final Engine engine) {
        if (engine == null || engine.data == null) {
            return passResult();
        }

        final List<ErrorMessage> componentsMessages = new ArrayList<>();
        // Starts as "some value is empty"; after the inversion below it means the requirement is
        // met.
        boolean isRequired = false;
        for (final Component component : engine.data.components) {
            if (data.containsKey(component.id) && data.get(component.id) instanceof ValueField) {
                final ValueField field = (ValueField) data.get(component.id);
                if (StringUtils.isEmpty(field.getValue())) {
                    isRequired = true;
                    if (model.getErrorMessage() != null) {
                        componentsMessages.add(errorComponent(field.getId(), model.getErrorMessage()));
                    }
                }
            }
        }

        // Without negation, one empty field gives false, and the result fails with that field's
        // error plus each component's false-action message. With negation, an empty field gives a
        // passing result and its error is dropped.
        if (!isNegated(engine.negated)) {
            isRequired = !isRequired;
        }

        final List<ErrorMessage> messages = messageComponents(isRequired, model);

        if (isRequired) {
            return buildResult(true, messages);
        }

        componentsMessages.addAll(messages);

        return buildResult(false, componentsMessages);

    }
}
