/*
 * Fails only when the first component's field has a value that does not fully match the engine
 * data's regular expression; a missing dto, field, value or pattern passes.
 */
package validation.rules;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Data;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;

import validation.fields.ValueField;
import validation.result.ValidationResult;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Rule that validates the pattern of a component against a regular expression
 */
public class PatternRule extends BaseRule {

    @Override
    public ValidationResult evaluate(final Map data, final ValidationModel model, final Engine engine) {
        final Data dto = engine.data;
        if (dto == null || dto.components == null || dto.components.get(0) == null) {
            return passResult();
        }

        // The field must be a ValueField or the cast throws.
        final ValueField field = (ValueField) data.get(engine.data.components.get(0).id);

        if (field == null || field.getValue() == null) {
            return passResult();
        }

        final String pattern = engine.data.pattern;
        if (pattern == null) {
            return passResult();
        }
        // Pattern.matches compiles the pattern on each call and needs the whole value to match, so
        // the pattern \d+ rejects 12a; an invalid pattern throws PatternSyntaxException.
        final boolean isValid = Pattern.matches(pattern, field.getValue());

        if (isValid) {
            return passResult();
        }

        return errorResult(field.getId(), model.getErrorMessage());
    }
}
