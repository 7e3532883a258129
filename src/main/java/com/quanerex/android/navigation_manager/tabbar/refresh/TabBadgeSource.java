/*
 * Supplies the badges for a key as a raw List.
 */
package com.quanerex.android.navigation_manager.tabbar.refresh;

import java.util.List;

public interface TabBadgeSource {

    List getBadges(String key);
}
