/*
 * Holds at most one NavigationAction in a static field; set replaces it, clear drops it, and
 * execute runs it only when present.
 */
package com.quanerex.android.commons.navigation;

public abstract class NavigationRegistry {

    public static NavigationAction action;

    public static void set(final NavigationAction navigationAction) {
        action = navigationAction;
    }

    public static void clear() {
        action = null;
    }

    public static void execute() {
        if(action != null) {
            action.execute();
        }
    }
}
