/*
 * Callback receiving two untyped values in one onResult call.
 */
package app.webview;

public interface ResultCallback2 {
    void onResult(Object t, Object r);
}
