/*
 * Reports through one boolean whether something is ready.
 */
package app.source;

public interface Readiness {
    boolean isReady();
}
