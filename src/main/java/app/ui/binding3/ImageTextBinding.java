/*
 * Binds a ConstraintLayout-rooted view tree to typed references for an image view and a SelteTec
 * title. The bind method casts the given view to ConstraintLayout, exposes it as both root and
 * content layout, and looks up the two children in order. It throws with the resource name of the
 * first missing child. The inflate method builds the layout unattached, adds it to the parent only
 * when asked, and binds the inflated view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.textview.SelteTec;

public final class ImageTextBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, since bind passes the cast root for both.
     */
    public final ConstraintLayout contentLayout;

    public final AppCompatImageView iconImage;

    public final SelteTec titleText;

    public ImageTextBinding(
            ConstraintLayout root, ConstraintLayout contentLayout, AppCompatImageView iconImage, SelteTec titleText) {
        this.rootView = root;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The cast comes first, so a root that is not a ConstraintLayout fails with ClassCastException
     * before any child is searched.
     */
    public static ImageTextBinding bind(View view) {
        ConstraintLayout root = (ConstraintLayout) view;
        ConstraintLayout contentLayout = root;
        int id;

        id = ViewIds.imageTextIconImage;
        // This must be an AppCompatImageView or subclass; a plain ImageView with this id fails the
        // cast.
        AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.imageTextTitleText;
        SelteTec titleText = (SelteTec) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            return new ImageTextBinding(root, contentLayout, iconImage, titleText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent only supplies layout parameters during inflation. It is dereferenced just when
     * attachToParent is true, so it must be non-null in that case.
     */
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.imageText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
