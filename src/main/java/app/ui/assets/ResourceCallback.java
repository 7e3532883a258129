/*
 * Callback pair signalling whether an on-demand resource loaded or failed.
 */
package app.ui.assets;

public interface ResourceCallback {
    void onLoaded();

    void onFailed();
}
