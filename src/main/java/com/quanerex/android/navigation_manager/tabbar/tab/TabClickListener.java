/*
 * Forwards a click on one tab to NavigationView.onTabClick, together with the tab's position,
 * configuration and external click data fixed when the listener was created.
 */
package com.quanerex.android.navigation_manager.tabbar.tab;

import app.external.ExternalClickData;

import android.view.View;

import com.quanerex.android.navigation_manager.tabbar.TabBarItemConfiguration;

public final class TabClickListener implements View.OnClickListener {

    /**
     * All four fields are set once in the constructor, so each listener serves one tab; a changed
     * configuration needs a new listener.
     */
    public final NavigationView navigationView;
    public final int position;
    public final TabBarItemConfiguration configuration;
    private final ExternalClickData onClickExternalData;

    public TabClickListener(
            NavigationView navigationView,
            int position,
            TabBarItemConfiguration configuration,
            ExternalClickData onClickExternalData) {
        this.navigationView = navigationView;
        this.position = position;
        this.configuration = configuration;
        this.onClickExternalData = onClickExternalData;
    }

    @Override
    public void onClick(View view) {
        // Passes the external click data given to the constructor.
        NavigationView.onTabClick(navigationView, position, configuration, onClickExternalData, view);
    }
}
