/*
 * Binds the image-button layout, a constraint layout root holding an image and an action button,
 * either by inflating it or from an existing root.
 */
package app.binding;

import app.totp.ViewIds;
import app.totp.LayoutIds;
import androidx.viewbinding.ViewBindings;
import bindingcore.RootBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.jaltebex.button.AndesButton;

public final class ImageButtonBinding implements RootBinding {
    public final AndesButton actionButton;
    public final ImageView icon;
    public final ConstraintLayout rootView;

    public ImageButtonBinding(ConstraintLayout rootView, ImageView icon, AndesButton actionButton) {
        this.rootView = rootView;
        this.icon = icon;
        this.actionButton = actionButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ImageButtonBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent only supplies layout parameters to the inflater; attachment happens through addView,
     * so a null parent with attachToParent true fails there.
     */
    public static ImageButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.image_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the icon, then the action button; each miss throws at once with the resource name
     * of the absent view, and if both are missing the icon is reported, since the search stops at
     * the first miss.
     */
    public static ImageButtonBinding bind(View rootView) {
        int id = ViewIds.image_button_icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageView != null) {
            id = ViewIds.image_button_action;
            AndesButton andesButton = (AndesButton) ViewBindings.findChildViewById(rootView, id);
            if (andesButton != null) {
                return new ImageButtonBinding((ConstraintLayout) rootView, imageView, andesButton);
            }
            // Here id already holds the action button's id, so the message names the button.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
