/*
 * Declares one hook that gets a url along with the platform WebResourceRequest and returns an
 * InterceptionResult.
 */
package app.web.intercept;

import android.webkit.WebResourceRequest;

import com.quanerex.android.mivitra.core.interceptors.InterceptionResult;

public interface UrlInterceptor {
    InterceptionResult intercept(String url, WebResourceRequest request);
}
