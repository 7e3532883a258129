/*
 * Single-method callback interface whose implementers supply onRetry.
 */
package app.common.callback;

public interface OnRetryListener {

    void onRetry();
}
