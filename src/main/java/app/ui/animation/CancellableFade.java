/*
 * Contract for a fade animation that is started with run and stopped with cancel.
 */
package app.ui.animation;

public interface CancellableFade {
    void cancel();

    void run();
}
