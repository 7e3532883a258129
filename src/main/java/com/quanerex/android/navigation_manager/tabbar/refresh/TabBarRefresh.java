/*
 * Records a pending tab-bar refresh request, a flag plus an optional uri, as serialized text in
 * local storage under a per-user key. refreshTabBar builds a TabBarRefreshModel, serializes it
 * with TabBarRefreshJson, and looks up the storage folder named by the delayed-refresh key under
 * the tab_bar team id.
 */
package com.quanerex.android.navigation_manager.tabbar.refresh;


import app.localstorage.StorageProvider;
import app.routing.PropertyId;
import app.routing.TeamId;
import app.files.ValueStore;
import app.storage.result.StorageResult;

import android.net.Uri;

import com.quanerex.android.authentication.Authentication;
import com.quanerex.android.navigation_manager.tabbar.model.TabBarRefreshModel;

import kotlin.NoWhenBranchMatchedException;

/**
 * Object to handle the delayed TabBar refresh state.
 */
public final class TabBarRefresh {

    /**
     * Single shared instance used by callers and by the default-argument entry point.
     */
    public static final TabBarRefresh INSTANCE = new TabBarRefresh();
    public static final TeamId tabBarKey = new TeamId("tab_bar");

    public final PropertyId getDelayedRefresh() {
        return createDelayedRefreshKey();
    }

    public static final PropertyId createDelayedRefreshKey() {
        // Appending the user id gives each signed-in user a separate delayed-refresh key.
        return new PropertyId("tab_bar_delayed_refresh" + Authentication.getUserId());
    }

    // Default-argument entry point: bit 2 of the mask means the uri was omitted
    public static void refreshTabBar$default(TabBarRefresh tabBarRefresh, boolean refreshTabBar, Uri uri, int mask, Object marker) {
        tabBarRefresh.refreshTabBar(refreshTabBar, (mask & 2) != 0 ? null : uri);
    }

    public final void refreshTabBar(boolean refreshTabBar, Uri uri) {
        TabBarRefreshModel refresh =
                new TabBarRefreshModel(refreshTabBar, uri != null ? uri.toString() : null);
        String refreshText = TabBarRefreshJson.INSTANCE.serialize(refresh);
        StorageResult localStorageResult = StorageProvider.getFolder(getDelayedRefresh(), tabBarKey);
        ValueStore localStorage = null;

        // On Failure the store stays null and the request is dropped without error; a result that
        // is neither Failure nor Success throws NoWhenBranchMatchedException.
        if (!(localStorageResult instanceof StorageResult.Failure)) {
            if (!(localStorageResult instanceof StorageResult.Success)) {
                throw new NoWhenBranchMatchedException();
            }
            localStorage = (ValueStore) ((StorageResult.Success) localStorageResult).getValue();
        }
        // Only a Success result reaches the store, and the serialized text is passed to it here.
        if (localStorage != null) {
            localStorage.getValue(refreshText);
        }
    }
}
