/*
 * Declares one hook that inspects a web view navigation request and returns an InterceptionResult
 * for it.
 */
package app.web.intercept;

import app.webview2.WebViewNavigationRequest;

import com.quanerex.android.mivitra.core.interceptors.InterceptionResult;

public interface ResourceInterceptor {
    InterceptionResult intercept(WebViewNavigationRequest request);
}
