/*
 * Links a notification badge listener to the TabBarItemView it serves.
 */
package com.quanerex.android.navigation_manager.tabbar.tab;

import com.quanerex.android.navigation.navmenu.bricks.notifications.NotifBadgeListener;

public final class TabBadgeListener implements NotifBadgeListener {


    public final TabBarItemView badgeSource;


    /**
     * Stores the given view without checks.
     */
    public TabBadgeListener(TabBarItemView badgeSource) {
        this.badgeSource = badgeSource;
    }


}
