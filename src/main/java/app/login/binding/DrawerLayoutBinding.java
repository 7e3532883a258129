/*
 * Binds a DrawerLayout root that contains an included app bar and a ListView, nesting an
 * AppBarBinding for the included part. inflate inflates the LoginColors.drawerLayout resource and
 * passes the result to bind. bind resolves the included view first, delegates its children to
 * AppBarBinding.bind, and then finds the list.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import bindingcore.BindingViews;
import bindingcore.RootBinding;

import com.quanerex.android.login.LoginColors;
import com.quanerex.android.login.LoginIds;

public final class DrawerLayoutBinding implements RootBinding {
    public final DrawerLayout rootView;
    /**
     * Nested binding for the included app bar view, not a view itself.
     */
    public final AppBarBinding appBar;
    public final DrawerLayout drawerLayout;
    public final ListView listView;

    public DrawerLayoutBinding(
            DrawerLayout rootView,
            AppBarBinding appBar,
            DrawerLayout drawerLayout,
            ListView listView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.drawerLayout = drawerLayout;
        this.listView = listView;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    public static DrawerLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DrawerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LoginColors.drawerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DrawerLayoutBinding bind(View rootView) {
        int id = LoginIds.appBar;
        View appBar = BindingViews.findChildViewById(rootView, id);
        if (appBar != null) {
            // Any missing child inside the included layout throws from AppBarBinding.bind with
            // that child's id, before the list lookup here runs.
            AppBarBinding appBinding = AppBarBinding.bind(appBar);
            DrawerLayout rootDrawerLayout = (DrawerLayout) rootView;
            id = LoginIds.listView;
            ListView listView = (ListView) BindingViews.findChildViewById(rootView, id);
            if (listView != null) {
                // rootView and drawerLayout refer to the same DrawerLayout.
                return new DrawerLayoutBinding((DrawerLayout) rootView, appBinding, rootDrawerLayout, listView);
            }
        }
        // Only the app bar view or the list can be missing at this point, and id names whichever
        // was checked last.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
