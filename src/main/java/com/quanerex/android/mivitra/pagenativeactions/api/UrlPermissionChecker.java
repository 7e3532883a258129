package com.quanerex.android.mivitra.pagenativeactions.api;

/**
 * Interface that specifies the parameters for validating webView urls.
 */
public interface UrlPermissionChecker {
    /**
     * This function defines whether a URL is enabled for webview access.
     *
     * @param url String URL to be checked.
     * @return {@code true} if is enabled, {@code false} otherwise.
     */
    boolean isAllowed(String url);
}
