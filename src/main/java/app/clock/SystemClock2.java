/*
 * Supplies wall-clock time in epoch milliseconds: now and nowMillis both return
 * System.currentTimeMillis.
 */
package app.clock;

public final class SystemClock2 implements TimeSource {
    @Override
    public long now() {
        return System.currentTimeMillis();
    }

    @Override
    public long nowMillis() {
        return System.currentTimeMillis();
    }
}
