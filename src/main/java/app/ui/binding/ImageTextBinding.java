/*
 * Binds a layout whose root is a LinearLayout holding an icon and a label. bind finds the two
 * children, treats the root itself as the text container, and throws with the first missing
 * child's resource name. inflate creates the layout detached and adds it to the parent only on
 * request.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.resources.ViewIds;

public final class ImageTextBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final ImageView icon;

    public final TextView label;

    public final LinearLayout textContainer;

    public ImageTextBinding(LinearLayout rootView, ImageView icon, LinearLayout textContainer, TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.textContainer = textContainer;
        this.label = label;
    }

    public static ImageTextBinding bind(View rootView) {
        // Holds the id of the child being looked up, reported if it is missing.
        int id;
        missingId: {
            id = ViewIds.imageTextIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            // The root is the text container, so this cast throws ClassCastException if bind gets
            // anything but a LinearLayout. It runs after the icon check, so a missing icon is
            // reported first.
            LinearLayout textContainer = (LinearLayout) rootView;
            id = ViewIds.imageTextLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            return new ImageTextBinding(textContainer, icon, textContainer, label);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Passing parent with false lets the parent supply layout parameters without attaching;
        // the view is added only when attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(LayoutIds.imageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
