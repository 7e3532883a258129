/*
 * Single-method callback interface whose implementers supply onFinish.
 */
package app.common.callback;

public interface OnFinishListener {

    void onFinish();
}
