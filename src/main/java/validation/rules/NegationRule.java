/*
 * Needs no field data: passes with each model component's true-action message unless
 * engine.negated is true, in which case it fails with the false-action messages; engine must be
 * non-null.
 */
package validation.rules;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;

import validation.result.ErrorMessage;
import validation.result.ValidationResult;

import java.util.List;
import java.util.Map;

/**
 * Rule that passes unless it is negated
 */
public class NegationRule extends BaseRule {

    @Override
    public ValidationResult evaluate(final Map data, final ValidationModel model, final Engine engine) {
        final boolean isPass = !isNegated(engine.negated);
        final List<ErrorMessage> messages = messageComponents(isPass, model);
        return buildResult(isPass, messages);
    }
}
