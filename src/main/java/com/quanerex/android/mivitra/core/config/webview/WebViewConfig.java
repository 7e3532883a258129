package com.quanerex.android.mivitra.core.config.webview;

/**
 * Concrete instances of this interface represent the additional configuration to be applied to whatever WebView
 * instance is created by the WebKitView.
 */
public interface WebViewConfig {
}
