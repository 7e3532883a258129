/*
 * Navigation behaviour that attaches a favorite view as the activity's drawer and carries the
 * drawer's Flox and open flag across recreation. onPostCreate builds the drawer and restores both
 * values from the saved bundle. onResume then replaces drawerFlox with the instance registered
 * under the encoded DRAWER_INSTANCE key and binds it to the current context. onSaveInstanceState
 * writes both values back under the two KEY_ constants.
 */
package com.quanerex.android.drawer.behaviour;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import app.drawer.DrawerHost;
import app.ui5.FavoriteHelper;
import app.url.impl.SharedUrlEncoder;

import com.quanerex.android.commons.navigation.NavigationAction;
import com.quanerex.android.commons.navigation.NavigationBehaviour;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.FloxRegistry;

public final class DrawerBehaviour extends NavigationBehaviour {

    /**
     * Prefixing the keys with the class name keeps them apart from other entries in the same
     * saved-state bundle.
     */
    public static final String KEY_DRAWER_OPEN = DrawerBehaviour.class.getName() + "#KEY_DRAWER_OPEN";
    public static final String KEY_DRAWER_FLOX = DrawerBehaviour.class.getName() + "#KEY_DRAWER_FLOX";

    public DrawerHost drawerConfiguration;

    public Flox drawerFlox;
    public boolean drawerOpen;

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        View favoriteView = FavoriteHelper.createFavoriteView(getContext());
        if (favoriteView == null) {
            // Fails fast, since without a favorite view there is nothing to attach as the drawer.
            throw new RuntimeException("To use a drawer behaviour, your application must set a drawer configuration");
        }

        // The restored Flox is provisional: onResume reassigns drawerFlox from FloxRegistry,
        // possibly to null.
        if (savedInstanceState != null && savedInstanceState.getSerializable(KEY_DRAWER_FLOX) != null) {
            drawerFlox = (Flox) savedInstanceState.getSerializable(KEY_DRAWER_FLOX);
        }

        DrawerHost.DrawerBuilder host = new DrawerHost.DrawerBuilder(getActivity());

        FavoriteHelper.bindFavoriteView(getContext(), host);

        host.attachDrawer(favoriteView);

        // drawerOpen is only ever set to true here; onSaveInstanceState stores KEY_DRAWER_OPEN.
        if (savedInstanceState != null) {
            if (savedInstanceState.getBoolean(KEY_DRAWER_OPEN)) {
                drawerOpen = true;
            }
        }

        setNavigation(getNavigation());

    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves back handling to the host, so this behaviour never consumes the
        // press.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();

        drawerFlox = FloxRegistry.getFlox(SharedUrlEncoder.INSTANCE.encode("DRAWER_INSTANCE"));
        if (drawerFlox != null) {
            drawerFlox.setContextIfActivity(getContext());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_DRAWER_OPEN, drawerOpen);
        if (drawerFlox != null) {
            outState.putSerializable(KEY_DRAWER_FLOX, drawerFlox);
        }
    }

    @Override
    public NavigationAction getNavigation() {
        return null;
    }

    /**
     * Unparcelling yields a fresh DrawerBehaviour and reads nothing from the Parcel, so drawer
     * state returns only through the saved-state bundle.
     */
    public static final Parcelable.Creator<DrawerBehaviour> CREATOR = new Parcelable.Creator<DrawerBehaviour>() {
        @Override
        public DrawerBehaviour createFromParcel(Parcel source) {
            return new DrawerBehaviour();
        }

        @Override
        public DrawerBehaviour[] newArray(int size) {
            return new DrawerBehaviour[size];
        }
    };
}
