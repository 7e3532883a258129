package com.quanerex.android.mivitra.page.navigation;

import android.content.Intent;
import android.net.Uri;

import com.quanerex.android.mivitra.core.navigation.InvalidNavigationException;
import com.quanerex.android.mivitra.core.navigation.UnsafeNavigationException;
import com.quanerex.android.mivitra.pagenativeactions.api.NavigationTransition;

/**
 * Interface for encapsulate the navigation process and checks in a WebView.
 */
public interface PageNavigator {

     /**
      * Returns whether the navigation was handled; it throws when the uri is malformed or is
      * judged unsafe to open, so callers must handle both exceptions.
      */
     boolean navigate(Uri uri, boolean shouldClose, String name, NavigationTransition transition) throws InvalidNavigationException,
             UnsafeNavigationException;

    /**
     * Callback when the WebView starts a redirect.
     */
    void onRedirect(String url);

    /**
     * Callback when the WebView changes is URL.
     */
    void onUrlChanged(String url);

    /**
     * Callback when the WebView load changes.
     */
    void onLoadProgress(int progress);

    /**
     * Callback when the activity should start external intents from the WebView.
     */
    void startExternalIntent(Intent intent, int requestCode);
}
