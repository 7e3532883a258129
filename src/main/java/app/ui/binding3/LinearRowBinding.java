/*
 * Binds a row layout made of a LinearLayout, an ImageView and two TextViews, all inflated into the
 * caller's parent and then found from that parent. The view passed to bind becomes the root, so
 * after inflate the root is the parent. bind stops at the first missing child and throws a
 * NullPointerException that carries its resource name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

/**
 * Binding for linear row layout.
 */
public final class LinearRowBinding implements ViewBinding {

    /**
     * The view given to bind, used as it is without a type check.
     */
    public final View root;

    public final LinearLayout container;
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView subtitleView;

    public LinearRowBinding(
            View root,
            LinearLayout container,
            TextView titleView,
            ImageView iconView,
            TextView subtitleView) {
        this.root = root;
        this.container = container;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    public static LinearRowBinding bind(View view) {
        int id;
        // Children are checked in the order container, title, icon, subtitle. With the container
        // present but the title absent, the message names linearRowTitle.
        id = ViewIds.linearRowContainer;
        LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (container != null) {
            id = ViewIds.linearRowTitle;
            TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = ViewIds.linearRowIcon;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconView != null) {
                    id = ViewIds.linearRowSubtitle;
                    TextView subtitleView = (TextView) ViewBindings.findChildViewById(view, id);
                    if (subtitleView != null) {
                        return new LinearRowBinding(view, container, titleView, iconView, subtitleView);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LinearRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Null is rejected before inflating because the layout is added into parent and then bound
        // from it.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, the two-argument form attaches the new views to it.
        inflater.inflate(LayoutIds.linearRow, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
