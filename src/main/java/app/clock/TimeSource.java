/*
 * Interface with two long-valued time readings, now and nowMillis.
 */
package app.clock;

public interface TimeSource {
    long now();
    long nowMillis();
}
