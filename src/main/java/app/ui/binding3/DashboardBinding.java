/*
 * Gives typed access to the dashboard layout: a ConstraintLayout root with ten required children,
 * among them two RecyclerViews, a GridLayout, three ImageViews and a SelteTec view. inflate builds
 * the layout without attaching it, adds it to the parent only if asked, then hands the root to
 * bind. bind checks the children in a fixed order and stops at the first missing one. A layout
 * edit that drops or renames any of these IDs therefore makes every bind call throw.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.textview.SelteTec;

/**
 * Binding for dashboard layout.
 */
public final class DashboardBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * Not a separate view: bind passes the root here, so contentLayout and root are the same
     * ConstraintLayout.
     */
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout headerLayout;
    public final View divider;
    public final LinearLayout actionsLayout;
    public final GridLayout gridLayout;
    public final ImageView badgeView;
    public final SelteTec textView;
    public final ImageView iconOne;
    public final ImageView iconTwo;
    public final RecyclerView listView;
    public final RecyclerView secondListView;

    public DashboardBinding(
            ConstraintLayout root,
            ConstraintLayout contentLayout,
            ConstraintLayout headerLayout,
            View divider,
            LinearLayout actionsLayout,
            GridLayout gridLayout,
            ImageView badgeView,
            SelteTec textView,
            ImageView iconOne,
            ImageView iconTwo,
            RecyclerView listView,
            RecyclerView secondListView) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.headerLayout = headerLayout;
        this.divider = divider;
        this.actionsLayout = actionsLayout;
        this.gridLayout = gridLayout;
        this.badgeView = badgeView;
        this.textView = textView;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.listView = listView;
        this.secondListView = secondListView;
    }

    public static DashboardBinding bind(View view) {
        int id;
        // The cast runs before any lookup, so a root of another type throws ClassCastException
        // before any missing-ID check runs.
        ConstraintLayout root = (ConstraintLayout) view;
        // Each step overwrites id before its lookup. If the header and divider are found but the
        // actions layout is not, id still holds dashboardActions when control falls out of the
        // nested blocks, and the message names that view.
        id = ViewIds.dashboardHeader;
        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (headerLayout != null) {
            id = ViewIds.dashboardDivider;
            View divider = ViewBindings.findChildViewById(view, id);
            if (divider != null) {
                id = ViewIds.dashboardActions;
                LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (actionsLayout != null) {
                    id = ViewIds.dashboardGrid;
                    GridLayout gridLayout = (GridLayout) ViewBindings.findChildViewById(view, id);
                    if (gridLayout != null) {
                        id = ViewIds.dashboardBadge;
                        ImageView badgeView = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (badgeView != null) {
                            id = ViewIds.dashboardText;
                            SelteTec textView = (SelteTec) ViewBindings.findChildViewById(view, id);
                            if (textView != null) {
                                id = ViewIds.dashboardFirstIcon;
                                ImageView iconOne = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (iconOne != null) {
                                    id = ViewIds.dashboardSecondIcon;
                                    ImageView iconTwo = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (iconTwo != null) {
                                        id = ViewIds.dashboardList;
                                        RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                        if (listView != null) {
                                            id = ViewIds.dashboardSecondList;
                                            RecyclerView secondListView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                                            if (secondListView != null) {
                                                // root appears twice because it fills both root and
                                                // contentLayout.
                                                return new DashboardBinding(root, root, headerLayout, divider, actionsLayout, gridLayout, badgeView, textView, iconOne, iconTwo, listView, secondListView);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry name of the ID, which reads better in the
        // exception message than the raw integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static DashboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false, so a non-null parent only supplies layout parameters. Adding
        // happens below, and the method always returns a binding for the inflated root, never for
        // the parent.
        View view = inflater.inflate(LayoutIds.dashboard, parent, false);
        if (attach) {
            // attach must only be true with a non-null parent, because addView is called on it
            // directly.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
