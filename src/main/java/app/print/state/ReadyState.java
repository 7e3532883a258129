/*
 * Shared singleton StateSource whose state is always the fixed code 4.
 */
package app.print.state;

public final class ReadyState implements StateSource {
    public static final ReadyState INSTANCE = new ReadyState();

    @Override // app.print.state.StateSource
    public int getState() {
        return 4;
    }
}
