package app.binding3;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.jaltebex.textview.SelteTec;

import g2.a_2;
import g2.b_2;
import resources.LoginTagViewIds;

/**
 * View binding for an icon, a title and a container layout.
 */
public final class ImageTextBinding implements a_2 {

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

    @Override // g2.a_2
    public View b() {
        return this.root;
    }

    /**
     * Views are looked up in order icon, title, container; the first one missing is named in the
     * thrown exception.
     */
    public static ImageTextBinding bind(View view) {
        int i = LoginTagViewIds.c;
        ImageView imageView = (ImageView) b_2.a(view, i);
        if (imageView != null) {
            i = LoginTagViewIds.d;
            SelteTec selteTec = (SelteTec) b_2.a(view, i);
            if (selteTec != null) {
                i = LoginTagViewIds.e;
                ConstraintLayout constraintLayout = (ConstraintLayout) b_2.a(view, i);
                if (constraintLayout != null) {
                    return new ImageTextBinding(view, imageView, selteTec, constraintLayout);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
