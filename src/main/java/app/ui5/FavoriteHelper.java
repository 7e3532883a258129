/*
 * Static helpers that drive one side of a DrawerHost's drawer, chosen by the host's gravity: they
 * check whether it is enabled, enable it and set its state. bindFavoriteView does nothing,
 * createFavoriteView returns null, and cancelFavorite simply calls the host's setup.
 */
package app.ui5;

import android.content.Context;
import android.view.View;

import app.drawer.DrawerHost;

public abstract class FavoriteHelper {

    public static void bindFavoriteView(Context activity, LangPrefChangeListener listener) {
        // No-op.
    }

    public static View createFavoriteView(Context activity) {
        return null;
    }

    /**
     * When the side is disabled, returns false and leaves the drawer untouched; otherwise sets its
     * state to true and returns true.
     */
    public static boolean activateIfAllowed(DrawerHost activity) {
        if (!isFavoriteEnabled(activity)) {
            return false;
        }
        setFavoriteState(activity, true);
        return true;
    }

    public static void cancelFavorite(DrawerHost activity) {
        activity.setup();
    }

    public static boolean isFavoriteEnabled(DrawerHost activity) {
        int gravity = activity.getGravity();
        return activity.getDrawer().isEnabled(gravity);
    }

    public static void setFavoriteEnabled(DrawerHost activity, boolean enabled) {
        activity.getDrawer().setEnabled(activity.getGravity(), enabled);
    }

    public static void setFavoriteState(DrawerHost activity, boolean state) {
        activity.getDrawer().setState(activity.getGravity(), state);
    }
}
