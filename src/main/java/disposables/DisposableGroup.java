package disposables;

/**
 * The work a view model holds until it is cleared; disposing it once ends it for good.
 */
public final class DisposableGroup {

    private volatile boolean disposed;

    public boolean isDisposed() {
        return disposed;
    }

    public void dispose() {
        disposed = true;
    }
}
