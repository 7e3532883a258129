/*
 * Bundles a WebKitView that may be null with the WebViewApi and WebKitViewBridge built around that
 * same view, plus a map of pending callbacks, and reads the user agent and web app info from the
 * view.
 */
package com.quanerex.android.mivitra.core.action.api;

import com.quanerex.android.mivitra.core.WebKitView;
import com.quanerex.android.mivitra.core.js.message.webappinfo.WebApplicationInfo;

import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebKitActionContext {

    public static final int POOL_SIZE = 8;

    public final WebKitViewBridge bridge;

    public final WebViewApi webViewApi;

    public final WebKitView webView;

    public final Map pendingCallbacks;

    @NotNull
    public final String getUserAgent() {
        WebKitView it = this.webView;
        if (it != null) {
            String usr = it.getOriginalUserAgent();
            if (usr != null) {
                return usr;
            }
        }

        // A null view or a null original user agent both give an empty string, so the method never
        // returns null.
        return "";
    }

    @Nullable
    public final WebApplicationInfo getWebAppInfo() {
        WebKitView view = this.webView;
        // Null when there is no view.
        return view != null ? view.getWebApplicationInfo() : null;
    }

    

    @NotNull
    public final WebViewApi getWebViewApi() {
        return this.webViewApi;
    }

    public WebKitActionContext(@Nullable WebKitView webView) {
        
        super();
        this.webView = webView;
        this.webViewApi = new WebViewApi(this.webView);
        this.bridge = new WebKitViewBridge(this.webView);
        // A LinkedHashMap keeps the pending callbacks in insertion order.
        this.pendingCallbacks = new LinkedHashMap();
    }

    @NotNull
    public final WebKitViewBridge getBridge() {
        return this.bridge;
    }
}
