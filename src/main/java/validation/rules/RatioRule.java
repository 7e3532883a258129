/*
 * Compares the first component's integer aspect ratio with a ratio string such as 16:9 reduced by
 * integer division. It passes when no ratio is set or the field is absent, and fails with the
 * model's error when the two differ.
 */
package validation.rules;

import com.quanerex.android.remedy.unified_onboarding.core.model.ValidationModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Data;
import com.quanerex.android.remedy.unified_onboarding.dtos.Engine;

import app.analytics2.StringUtils;

import validation.fields.LogoUploadResult;
import validation.result.ValidationResult;

import java.util.Map;
import java.util.regex.PatternSyntaxException;

/**
 * Rule that validates if the difference between obtained aspect ratio and expected aspect ratio is less than 2 decimals
 */
public class RatioRule extends BaseRule {

    @Override
    public ValidationResult evaluate(final Map data, final ValidationModel model, final Engine engine) {
        final Data dto = engine.data;
        final String componentId = dto.components.get(0).id;
        if (StringUtils.isEmpty(dto.ratio) || !data.containsKey(componentId)) {
            return passResult();
        }

        final LogoUploadResult field = (LogoUploadResult) data.get(componentId);

        final int obtained = field.getAspectRatio();
        // An unparsable ratio gives 0, which only matches an obtained aspect ratio of 0.
        final int minRatio = parseRatio(dto.ratio);
        final boolean isOk = isApproximatelyEqual(minRatio, obtained);

        if (isOk) {
            return passResult();
        }

        return errorResult(field.getId(), model.getErrorMessage());
    }

    public final int divide(final int ratioL, final int ratioR) {
        // Integer division with a guard: 16 and 9 give 1, 4 and 3 also give 1, and a zero or
        // negative side gives 0.
        return (ratioL > 0 && ratioR > 0) ? ratioL / ratioR : 0;
    }

    public final int parseRatio(final String ratio) {
        if (isRatioFormat(ratio)) {
            // A value without a colon gives one element and is treated as no ratio.
            final String[] splittedRatio = ratio.split(":");
            // Extra parts are ignored, so 1:2:3 uses 1 and 2 and gives 0; a side such as 16.5, or
            // one with spaces, fails isInteger and gives 0.
            if (splittedRatio.length > 1 && isInteger(splittedRatio[0]) && isInteger(splittedRatio[1])) {
                return divide(Integer.parseInt(splittedRatio[0]), Integer.parseInt(splittedRatio[1]));
            }
        }
        return 0;
    }

    public final boolean isInteger(final String strNum) {
        try {
            Integer.parseInt(strNum);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    public final boolean isRatioFormat(final String ratio) {
        try {
            // The colon pattern always compiles, so this returns true for any non-null string.
            ratio.split(":");
        } catch (PatternSyntaxException e) {
            return false;
        }
        return true;
    }

    public final boolean isApproximatelyEqual(final int aspectRatio1, final int aspectRatio2) {
        final double err = 0.01;
        // Both inputs are ints, so the difference is a whole number and a gap below 0.01 means
        // they are equal.
        final int difference = aspectRatio1 - aspectRatio2;
        if (difference < 0) {
            return difference * -1 < err;
        }
        return difference < err;
    }
}
