/*
 * Receives an integer result code through a single callback method.
 */
package app.results;

public interface ResultCallback2 {

    void onResult(int resultCode);
}
