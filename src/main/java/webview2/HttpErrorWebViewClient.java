/*
 * Adds HTTP error reporting on top of WebViewClientBase. When the WebView receives an error
 * response, the request URL, the main-frame flag and the wrapped response are passed to the
 * component's delegate through onPageStarted.
 */
package webview2;

import app.network.headers.ResourceResponseWrapper;
import app.network.headers.UriRequest;
import app.webview.WebViewListener;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent;

public class HttpErrorWebViewClient extends WebViewClientBase {

    public HttpErrorWebViewClient(WebViewComponent component) {
        super(component);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
        // The superclass is called first, so the default WebViewClient handling runs before the
        // delegate is notified.
        super.onReceivedHttpError(webView, request, errorResponse);

        UriRequest uri = new UriRequest(request.getUrl(), request.isForMainFrame());

        ResourceResponseWrapper resource = new ResourceResponseWrapper(errorResponse);

        WebViewListener delegate = getDelegate();
        if (hasDelegate(delegate)) {
            delegate.onPageStarted(component, uri, resource);
        }
    }
}
