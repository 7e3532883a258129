/*
 * Shared singleton StateSource whose state is always the fixed code 3.
 */
package app.print.state;

public final class LoadingState2 implements StateSource {
    public static final LoadingState2 INSTANCE = new LoadingState2();

    @Override // app.print.state.StateSource
    public int getState() {
        return 3;
    }
}
