/*
 * Pair of start and stop hooks, neither taking arguments nor returning a result.
 */
package app.lifecycle;

public interface Lifecycle2 {

    void onStart2();

    void onStop2();
}
