/*
 * Declares callbacks for a web view's life and traffic: destroy and reset, load errors with code,
 * description and URL, and JavaScript messages on a channel with a ResultCallback2. It also covers
 * page start, intercepted requests, and boolean decisions on intercepting requests and overriding
 * URLs.
 */
package app.webview;

import app.network.headers.IndexedTitle;
import app.network.headers.ResourceResponseWrapper;
import app.network.headers.UriRequest;

import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent;

public interface WebViewListener {
    void onDestroy2();

    void onError(WebViewComponent webView, int errorCode, String description, String failingUrl);

    void onJsMessage(WebViewComponent webView, String channel, Object args, ResultCallback2 cb);

    void onPageStarted(WebViewComponent webView, UriRequest request, ResourceResponseWrapper errorResponse);

    void onRequestIntercepted(WebViewComponent webView, UriRequest request, IndexedTitle error);

    void onReset();

    boolean shouldInterceptRequest(WebViewComponent webView, UriRequest request);

    boolean shouldOverrideUrl(WebViewComponent view, String url);
}
