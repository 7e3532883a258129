package validation.engine;

import java.util.List;

import validation.result.ValidationResult;

/** Validates a challenge's validations (ValidationModel) against the components it holds. */
public interface SavedStateHolder {
    ValidationResult validate(List validations);
}
