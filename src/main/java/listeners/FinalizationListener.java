package listeners;

/**
 * Told when a playback comes to its end (onFinalize) or is stopped before it (onStopped).
 */
public interface FinalizationListener {
    void onFinalize();

    void onStopped();
}
