package com.quanerex.android.commons.navigation;

import app.behaviours.ActivityBehaviour;

/**
 * Publishes the activity's navigation action to the global registry while the activity is started
 * and clears it on stop if the registry still holds that action.
 */
public abstract class NavigationBehaviour extends ActivityBehaviour {

    private static NavigationBehaviour sRegisteredBy;

    public static NavigationBehaviour createDefault() {
        return new NavigationBehaviour() {
            @Override
            public NavigationAction getNavigation() {
                return null;
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing on stop keeps a stopped activity's action from being run by a later execute
        // call; an action registered since by another activity is left in place.
        if (sRegisteredBy == this) {
            clearNavigation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Goes through getExtension rather than getNavigation, so a subclass overriding
        // getExtension can change what gets registered.
        final NavigationAction navigationAction = (NavigationAction) getExtension(NavigationAction.class);
        // A null action leaves whatever the registry already held untouched.
        if(navigationAction != null) {
            setNavigation(navigationAction);
        }
    }

    public final void setNavigation(final NavigationAction navigation) {
        NavigationRegistry.set(navigation);
        sRegisteredBy = this;
    }

    public final void clearNavigation() {
        NavigationRegistry.clear();
        sRegisteredBy = null;
    }

    @Override
    public Object getExtension(final Class aClass) {
        // True for NavigationAction itself and for any supertype such as Object.
        if (aClass.isAssignableFrom(NavigationAction.class)) {
            return getNavigation();
        } else {
            return null;
        }
    }

    public abstract NavigationAction getNavigation();
}
