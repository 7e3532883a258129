package com.quanerex.android.mivitra.page.navigation;

/**
 * Interface Object that will callback the callback method when the navigation process concludes.
 * Should be called when the navitagion to the next page is successful or failed.
 */
public interface NavigationCompleteCallback {
    /**
     * Called once navigation ends, whether it succeeded or failed.
     */
    void onNavigated();
}
