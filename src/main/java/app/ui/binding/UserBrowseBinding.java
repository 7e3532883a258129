/*
 * Binds the user browse layout, whose root must be a BrowseFrameLayout, to its content
 * LinearLayout and its UserComponent. inflate builds the layout as its own tree, optionally adds
 * it to the parent, and binds the new root. bind looks up only two child ids and takes the browse
 * container from the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.leanback.widget.BrowseFrameLayout;

import app.resources.LayoutIds;
import app.resources.StringIds;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.mplay_tv.app.uicomponents.component.user.UserComponent;

public final class UserBrowseBinding implements ViewBinding {

    public final LinearLayout menuComponentLayoutContent;
    public final BrowseFrameLayout browseContainer;
    /**
     * rootView and browseContainer always refer to the same BrowseFrameLayout, because bind passes
     * the cast root for both.
     */
    public final BrowseFrameLayout rootView;
    public final UserComponent userComponent;

    public UserBrowseBinding(BrowseFrameLayout rootView, LinearLayout contentLayout,
            BrowseFrameLayout browseContainer, UserComponent userComponent) {
        this.rootView = rootView;
        this.menuComponentLayoutContent = contentLayout;
        this.browseContainer = browseContainer;
        this.userComponent = userComponent;
    }

    public static UserBrowseBinding bind(View view) {
        // id is set before each of the two lookups, so the exception names whichever one returned
        // null.
        int id = LayoutIds.userBrowseContentLayout;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
        // The root is cast only after the content layout is found. A root of another class fails
        // with ClassCastException here, not with the missing-view message.
        if (linearLayout != null) {
            // The root view also serves as the browse container.
            BrowseFrameLayout browseFrameLayout = (BrowseFrameLayout) view;
            id = LayoutIds.userBrowseUserComponent;
            UserComponent userComponent = (UserComponent) ViewBindings.findChildViewById(view, id);
            if (userComponent != null) {
                // The same root instance fills both the rootView and browseContainer parameters.
                return new UserBrowseBinding(browseFrameLayout, linearLayout, browseFrameLayout, userComponent);
            }
        }
        // For example, if the user component is missing, id is userBrowseUserComponent here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UserBrowseBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout's own root, and bind can cast
        // that root to BrowseFrameLayout.
        View inflate = layoutInflater.inflate(StringIds.userBrowse, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup when attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public BrowseFrameLayout getRoot() {
        return this.rootView;
    }
}
