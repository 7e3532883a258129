/*
 * Binds a LinearLayout whose only looked-up child is a title TextView. inflate builds the layout,
 * optionally adds it to the parent, and hands the new root to bind. bind throws with the ID's
 * resource name if the title is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.StringIds;

/**
 * A class that holds a reference to a view with the corresponding ID.
 */
public final class PlayerInfoBinding implements ViewBinding {
    /**
     * root and container both point to the inflated LinearLayout, because bind sets them from the
     * same cast of rootView.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout container;

    public PlayerInfoBinding(@NonNull final LinearLayout root, @NonNull final TextView title,
        @NonNull final LinearLayout container) {
        this.root = root;
        this.title = title;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PlayerInfoBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final ViewGroup parent, final boolean attachToParent) {
        // attachToRoot is false, so the parent only shapes the root's layout parameters; the
        // addView below attaches it when requested.
        final var root = inflater.inflate(StringIds.playerInfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlayerInfoBinding bind(@NonNull final View rootView) {
        int id;
        missingId: {
            id = LayoutIds.playerInfoTitle;
            final var title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Taken from rootView without a lookup, so the title is the only ID that can make bind
            // fail.
            final var container = (LinearLayout) rootView;

            return new PlayerInfoBinding((LinearLayout) rootView, title, container);
        }
        // Reached only when the title lookup broke out, so id is always LayoutIds.playerInfoTitle
        // here.
        final var missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
