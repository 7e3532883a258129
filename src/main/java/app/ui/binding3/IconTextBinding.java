/*
 * Binds a view tree holding an image and a SelteTec label to typed references. The inflate method
 * requires a parent, inflates the layout into it and binds the parent. The bind method checks the
 * two lookups in order and throws with the resource name of whichever is missing first.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.textview.SelteTec;

public final class IconTextBinding implements ViewBinding {

    public final View rootView;

    public final ImageView iconImage;

    public final SelteTec labelText;

    /**
     * Stores the three arguments unchanged. bind passes them non-null.
     */
    public IconTextBinding(View rootView, ImageView iconImage, SelteTec labelText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Two lookups in order. A missing icon throws before the label is searched for, and the
     * label's check returns on success.
     */
    public static IconTextBinding bind(View rootView) {
        int id;

        id = ViewIds.iconTextIconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        // If the icon is absent, the error names ViewIds.iconTextIconImage, even when the label
        // would also be missing.
        if (iconImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.iconTextLabelText;
        SelteTec labelText = (SelteTec) ViewBindings.findChildViewById(rootView, id);
        if (labelText != null) {
            return new IconTextBinding(rootView, iconImage, labelText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * The binding's root is parent itself, so parent cannot be null.
     */
    public static IconTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Two-argument inflate with a non-null parent attaches the content. The returned view is
        // discarded, and parent is bound instead.
        inflater.inflate(LayoutIds.iconText, parent);
        return bind(parent);
    }
}
