/*
 * Passes when the first component's field size meets the configured comparison against dto.value,
 * or when there is nothing to compare; otherwise it fails with the model's error on that field.
 */
package validation.rules;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Data;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;

import app.analytics2.StringUtils;
import app.forms.Comparisons;

import validation.fields.LogoUploadResult;
import validation.result.ValidationResult;

import java.util.Map;

/**
 * Rule that validates the comparison of a component
 * using the comparison rule that is applied to the component
 */
public class ComparisonRule extends BaseRule {

    @Override
    public ValidationResult evaluate(final Map data, final ValidationModel model, final Engine engine) {
        final Data dto = engine.data;
        // Only the first component is checked, and the list must not be empty.
        final String componentId = dto.components.get(0).id;
        if (StringUtils.isEmpty(dto.comparison) || !data.containsKey(componentId)) {
            return passResult();
        }

        // The field under that id must be a LogoUploadResult or the cast throws.
        final LogoUploadResult field = (LogoUploadResult) data.get(componentId);

        if (Comparisons.compare((int) field.getSize(), dto.value, dto.comparison)) {
            return passResult();
        }

        return errorResult(field.getId(), model.getErrorMessage());
    }
}
