/*
 * Callback without arguments, invoked to request another attempt.
 */
package app.remedy.adapters;

public interface RetryListener {

    void onRetry();

}
