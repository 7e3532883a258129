package com.quanerex.android.mivitra.pagenativeactions.api;

import android.net.Uri;

import com.quanerex.android.mivitra.core.navigation.InvalidNavigationException;
import com.quanerex.android.mivitra.core.navigation.UnsafeNavigationException;

/**
 * This interface allows users to navigate to custom urls on the inner webview stack, ex: pushing a new web page.
 */
public interface NavigationController {

    /**
     * This function returns the current browsing url shown in the webview.
     *
     * @return Currently navigated url.
     */
    String getCurrentUrl();

    /**
     * This function clears the internal navigation history.
     */
    void clearHistory();

    /**
     * This function pops from the internal web view stack the given number of pages.
     *
     * @param quantity Number of pages to be popped.
     */
    void pop(int quantity);

    /**
     * This function pushes a new url into the internal web view stack.
     *
     * @param url             Url to push.
     * @param allowSafety     if domain safety is allowed, false by default.
     * @param forbiddenParams Forbidden query parameters.
     * @param navTransition   Nav transition to be used.
     * @return {@code true} if is the navigation was successful, {@code false} otherwise.
     * @throws InvalidNavigationException When url is invalid.
     * @throws UnsafeNavigationException  When safety domain is used.
     */
    boolean push(Uri url, boolean allowSafety, String forbiddenParams, NavigationTransition navTransition)
        throws InvalidNavigationException, UnsafeNavigationException;

    /**
     * This function replaces the current page navigation with the given url.
     *
     * @param url Url to replace for the navigation.
     */
    void replaceUrl(String url);

    /**
     * This function opens a native deeplink.
     *
     * @param url Deep link to open natively.
     */
    void openDeepLink(String url);

    /**
     * This function navigates to an url inside the web view stack.
     *
     * @param url Url to open within the internal stack.
     */
    void openUrl(String url);

    /**
     * Applies the default arguments of {@link #push} and {@link #pop}.
     */
    abstract class NavigationDefaults {

        public static boolean push(NavigationController controller, Uri url, boolean allowSafety, String forbiddenParams,
                                   NavigationTransition navTransition, int defaultsMask, Object marker)
            throws InvalidNavigationException, UnsafeNavigationException {
            // A non-null marker means a super call, which this helper refuses.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: push");
            }
            // Each bit of defaultsMask swaps in a default: 2 gives allowSafety false, 4 gives null
            // forbidden params, 8 gives the Push transition. A mask of 6 keeps only the caller's
            // url and transition.
            return controller.push(url, (defaultsMask & 2) != 0 ? false : allowSafety,
                (defaultsMask & 4) != 0 ? null : forbiddenParams,
                (defaultsMask & 8) != 0 ? NavigationTransition.Push : navTransition);
        }

        public static void pop(NavigationController controller, int quantity, int defaultsMask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pop");
            }
            // Bit 1 of defaultsMask makes the pop quantity 1 whatever was passed.
            controller.pop((defaultsMask & 1) != 0 ? 1 : quantity);
        }
    }
}
