package validation.result;

/**
 * The outcome of a validation: whether it passed, and the actions (errors or the rules' true/false
 * actions) for the screen's components.
 */
public class ValidationResult {
    private final boolean valid;
    private final ErrorMessage[] errors;

    public ValidationResult(boolean valid) {
        this(valid, new ErrorMessage[0]);
    }

    public ValidationResult(boolean valid, ErrorMessage[] errors) {
        this.valid = valid;
        this.errors = errors;
    }

    public boolean isValid() {
        return valid;
    }

    public ErrorMessage[] getErrors() {
        return errors;
    }
}
