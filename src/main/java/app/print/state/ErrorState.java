/*
 * Shared singleton StateSource whose state is always the fixed code 6.
 */
package app.print.state;

public final class ErrorState implements StateSource {
    public static final ErrorState INSTANCE = new ErrorState();

    @Override // app.print.state.StateSource
    public int getState() {
        return 6;
    }
}
