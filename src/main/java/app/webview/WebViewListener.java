package app.webview;

import app.network.headers.IndexedTitle;
import app.network.headers.ResourceResponseWrapper;
import app.network.headers.UriRequest;

import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent;

/**
 * Callbacks for web view lifecycle, errors, script messages and request handling.
 */
public interface WebViewListener {
    void onDestroy2();

    void onError(WebViewComponent webView, int region, String url, String message);

    void onJsMessage(WebViewComponent webView, String channel, Object args, ResultCallback2 cb);

    void onPageStarted(WebViewComponent webView, UriRequest url, ResourceResponseWrapper intent);

    void onRequestIntercepted(WebViewComponent webView, UriRequest cb, IndexedTitle kind);

    void onReset();

    /**
     * Returning true claims the request for onRequestIntercepted.
     */
    boolean shouldInterceptRequest(WebViewComponent webView, UriRequest url);

    boolean shouldOverrideUrl(WebViewComponent view, String message);
}
