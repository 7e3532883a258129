/*
 * Passes when the first component's LogoUploadResult height or width meets the configured
 * comparison against dto.value, or when no comparison is set or the field is absent; otherwise it
 * fails with the model's error on that field.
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
 * Rule that validates if the dimension of a component is in a certain range
 * based on the comparison rule that is applied to the component
 */
public class DimensionRule extends BaseRule {

    @Override
    public ValidationResult evaluate(final Map data, final ValidationModel model, final Engine engine) {
        final Data dto = engine.data;
        // Only the first component is checked, and the list must not be empty.
        final String componentId = dto.components.get(0).id;
        if (StringUtils.isEmpty(dto.comparison) || !data.containsKey(componentId)) {
            return passResult();
        }

        final LogoUploadResult field = (LogoUploadResult) data.get(componentId);

        final String dimension = dto.dimension;

        // Only the exact string height selects the height; any other value, including null,
        // compares the width.
        final int value = "height".equals(dimension) ? field.getHeight() : field.getWidth();

        final boolean isOk = Comparisons.compare(value, dto.value, dto.comparison);

        if (isOk) {
            return passResult();
        }

        return errorResult(field.getId(), model.getErrorMessage());
    }
}
