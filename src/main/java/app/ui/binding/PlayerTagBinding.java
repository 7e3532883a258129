/*
 * Binds the player tag layout's tag component, label and frame. bind locates them in that order
 * under the root and throws naming the first absent one; inflate attaches the layout's views to a
 * required parent and binds that parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.resources.ViewIds;

import com.quanerex.android.mplay_tv.app.player.uicomponents.tag.PlayerTagComponent;

public final class PlayerTagBinding implements ViewBinding {
    public final View rootView;

    public final FrameLayout frame;

    public final TextView label;

    public final PlayerTagComponent tag;

    /**
     * Parameter order (tag, then label, then frame) follows bind rather than the field
     * declarations.
     */
    public PlayerTagBinding(View rootView, PlayerTagComponent tag, TextView label,
            FrameLayout frame) {
        this.rootView = rootView;
        this.tag = tag;
        this.label = label;
        this.frame = frame;
    }

    public static PlayerTagBinding bind(View rootView) {
        // Holds the id of the child being looked up, reported if it is missing.
        int id;
        // If both the label and the frame are absent, only the label is reported, because the
        // block exits at the first null.
        missingId: {
            id = ViewIds.playerTagComponent;
            PlayerTagComponent tag = ViewBindings.findChildViewById(rootView, id);
            if (tag == null) {
                break missingId;
            }
            id = ViewIds.playerTagLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = ViewIds.playerTagFrame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }
            return new PlayerTagBinding(rootView, tag, label, frame);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * bind runs on root itself, so the lookup covers all of root's descendants, not only the views
     * just inflated.
     */
    public static PlayerTagBinding inflate(LayoutInflater from, ViewGroup root) {
        if (root == null) {
            throw new NullPointerException("parent");
        }
        from.inflate(LayoutIds.playerTag, root);
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
