/*
 * Receives signals from a web UI about failures, its size and its readiness.
 */
package com.bitmovin.player.ui.web.ad;

public interface WebUiCallback {
    void onUiManagerInitializationError(String message);
    void onUnsupportedUiVersionDetected();
    void setUiSizes(double width, double height);
    void uiReady();
}
