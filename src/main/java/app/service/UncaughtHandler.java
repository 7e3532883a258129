/*
 * Uncaught-exception handler that logs the throwable as an error through the host's tracker when
 * one exists, and otherwise does nothing with it.
 */
package app.service;

public final class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    public final AdSeekGate host;

    public UncaughtHandler(AdSeekGate host) {
        this.host = host;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        AbstractLogger logger = this.host.peekTracker();
        if (logger != null) {
            logger.logError("Job execution failed", e);
        }
    }
}
