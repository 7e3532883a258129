/*
 * Navigation component type whose only content is the Style enum of navigation bar variants.
 */
package com.quanerex.android.commons.core.behaviour.navigation;

public interface NavigationComponent {

    /**
     * Contains styles for navigation bar.
     */
    enum Style {
        BACK,
        CLOSE,
        NAVIGATION,
        BACK_WITH_SWIPE_NAVIGATION,
        NONE
    }
}
