/*
 * Single callback that NavigationRegistry.execute runs when navigation is triggered.
 */
package com.quanerex.android.commons.navigation;

public interface NavigationAction {

    void execute();
}
