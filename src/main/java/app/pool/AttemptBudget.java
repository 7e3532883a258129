/*
 * Counts attempts against a limit that is off until enabled; reset restores the disabled state and
 * a limit of 4, so once enabled canAttempt holds for counts 0 through 3.
 */
package app.pool;

public class AttemptBudget {
    public int attempts;
    public boolean enabled;
    public int maxAttempts;

    public AttemptBudget() {
        reset();
    }

    public void reset() {
        this.enabled = false;
        this.maxAttempts = 4;
        resetAttempts();
    }

    public void increment() {
        this.attempts++;
    }

    public void resetAttempts() {
        this.attempts = 0;
    }

    public boolean canAttempt() {
        return this.enabled && this.attempts < this.maxAttempts;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
