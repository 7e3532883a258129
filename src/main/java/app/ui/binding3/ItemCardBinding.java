/*
 * Binds the item card layout, whose views are inflated directly into the given parent and then
 * found from that parent. The binding's root is the view passed to bind, which after inflate is
 * the parent itself. bind requires a FrameLayout, an ImageView and two SelteTec views, checked in
 * that order.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.textview.SelteTec;

/**
 * Binding for item card layout.
 */
public final class ItemCardBinding implements ViewBinding {

    /**
     * Holds the view that bind was called with. No lookup checks its type, so any View is
     * accepted.
     */
    public final View root;

    public final FrameLayout frame;
    public final SelteTec titleView;
    public final ImageView iconView;
    public final SelteTec subtitleView;

    public ItemCardBinding(
            View root,
            FrameLayout frame,
            SelteTec titleView,
            ImageView iconView,
            SelteTec subtitleView) {
        this.root = root;
        this.frame = frame;
        this.titleView = titleView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
    }

    public static ItemCardBinding bind(View view) {
        // Tracks the ID being checked, so a failed lookup reports that ID and not an earlier one.
        int id;
        id = ViewIds.itemCardFrame;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, id);
        if (frame != null) {
            id = ViewIds.itemCardTitle;
            SelteTec titleView = (SelteTec) ViewBindings.findChildViewById(view, id);
            if (titleView != null) {
                id = ViewIds.itemCardIcon;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
                if (iconView != null) {
                    id = ViewIds.itemCardSubtitle;
                    SelteTec subtitleView = (SelteTec) ViewBindings.findChildViewById(view, id);
                    if (subtitleView != null) {
                        return new ItemCardBinding(view, frame, titleView, iconView, subtitleView);
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ItemCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is both the inflation target and the view that bind searches, so it must be
        // non-null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(LayoutIds.itemCard, parent);
        // Searches the parent, not a returned layout root.
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
