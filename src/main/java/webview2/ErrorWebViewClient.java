/*
 * Adds handling for the request-based WebViewClient callbacks on top of the HTTP-error client. A
 * load error is converted into a UriRequest and an IndexedTitle, which carries the error code and
 * description, and both are passed to the component's delegate. Decisions on overriding a URL are
 * delegated as well.
 */
package webview2;

import app.network.headers.IndexedTitle;
import app.network.headers.UriRequest;
import app.webview.WebViewListener;

import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent;

public class ErrorWebViewClient extends HttpErrorWebViewClient {

    public ErrorWebViewClient(WebViewComponent component) {
        super(component);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The superclass handler runs first, so the default WebViewClient behaviour happens before
        // the delegate is told.
        super.onReceivedError(view, request, error);

        UriRequest uri = new UriRequest(request.getUrl(), request.isForMainFrame(), request.isRedirect());

        IndexedTitle info = new IndexedTitle(error.getErrorCode(), String.valueOf(error.getDescription()));

        WebViewListener delegate = getDelegate();
        if (hasDelegate(delegate)) {
            delegate.onRequestIntercepted(component, uri, info);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

        WebViewListener delegate = getDelegate();
        if (hasDelegate(delegate)) {
            UriRequest uri = new UriRequest(request.getUrl(), request.isForMainFrame(), request.isRedirect());
            return delegate.shouldInterceptRequest(component, uri);
        }

        // With no delegate the method returns true, which tells the WebView not to load the URL
        // itself.
        return true;
    }
}
