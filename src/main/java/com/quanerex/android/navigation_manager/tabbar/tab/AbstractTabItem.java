/*
 * Declares an empty abstract base type for tab items.
 */
package com.quanerex.android.navigation_manager.tabbar.tab;

public abstract class AbstractTabItem {

}
