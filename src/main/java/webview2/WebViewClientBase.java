/*
 * Connects WebViewClient callbacks to the delegate held by a WebViewComponent. Each callback first
 * runs the WebViewClient default, then reads the delegate fresh from the component and calls it
 * only when one is present. A finished page triggers onReset, a started page onDestroy2, a legacy
 * load error onError, and a URL override decision shouldOverrideUrl.
 */
package webview2;

import app.webview.WebViewListener;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.quanerex.android.mivitra.webkitcomponent.WebViewComponent;

public abstract class WebViewClientBase extends WebViewClient {

    public WebViewComponent component;

    public WebViewClientBase(WebViewComponent component) {
        this.component = component;
    }

    public boolean hasDelegate(@Nullable WebViewListener delegate) {
        return delegate != null;
    }

    /**
     * The delegate is read on every callback rather than cached, so a delegate set or replaced on
     * the component later takes effect.
     */
    @Nullable
    public WebViewListener getDelegate() {
        return component.getDelegate();
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);

        WebViewListener delegate = getDelegate();
        if (hasDelegate(delegate)) {
            delegate.onReset();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);

        WebViewListener delegate = getDelegate();
        if (hasDelegate(delegate)) {
            delegate.onDestroy2();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);

        WebViewListener delegate = getDelegate();
        if (hasDelegate(delegate)) {
            delegate.onError(component, errorCode, description, failingUrl);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        WebViewListener delegate = getDelegate();
        if (hasDelegate(delegate)) {
            return delegate.shouldOverrideUrl(component, url);
        }

        // Returning true when there is no delegate keeps the WebView from loading the URL itself.
        return true;
    }
}
