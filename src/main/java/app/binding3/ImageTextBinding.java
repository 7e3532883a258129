/*
 * Holds the views of a layout whose root contains an icon image, a title text view and a
 * constraint layout container. bind resolves them by id once and fails fast if any is absent.
 */
package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.jaltebex.textview.SelteTec;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import loginresources.LoginTagViewIds;

public final class ImageTextBinding implements ViewBinding {

    public final View root;

    public final ImageView icon;

    public final SelteTec title;

    public final ConstraintLayout container;

    public ImageTextBinding(View view, ImageView imageView, SelteTec selteTec, ConstraintLayout constraintLayout) {
        this.root = view;
        this.icon = imageView;
        this.title = selteTec;
        this.container = constraintLayout;
    }

    @Override
    public View getRoot() {
        return this.root;
    }

    /**
     * Looks up the icon, title and container in that order, and each step runs only if the
     * previous one found its view. i always holds the id of the lookup that failed, so the error
     * names the exact missing view.
     */
    public static ImageTextBinding bind(View view) {
        int i = LoginTagViewIds.c;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = LoginTagViewIds.d;
            SelteTec selteTec = (SelteTec) ViewBindings.findChildViewById(view, i);
            if (selteTec != null) {
                i = LoginTagViewIds.e;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (constraintLayout != null) {
                    return new ImageTextBinding(view, imageView, selteTec, constraintLayout);
                }
            }
        }
        // The NullPointerException carries the resource name of the first missing id, not the
        // numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
