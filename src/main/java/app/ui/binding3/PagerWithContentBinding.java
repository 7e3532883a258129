/*
 * Holds typed references to a layout that pairs an image and a LinearLayout container with an
 * embedded modal content section. bind resolves the image and the container by ID, then finds the
 * embedded section's root and delegates to ModalContentBinding.bind, keeping the nested binding as
 * modalContent. inflate creates the layout and passes its root to bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class PagerWithContentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView pagerImageView;
    public final LinearLayout pagerContainer;
    public final ModalContentBinding modalContent;

    public PagerWithContentBinding(ConstraintLayout rootView, AppCompatImageView pagerImageView,
            LinearLayout pagerContainer, ModalContentBinding modalContent) {
        this.rootView = rootView;
        this.pagerImageView = pagerImageView;
        this.pagerContainer = pagerContainer;
        this.modalContent = modalContent;
    }

    public static PagerWithContentBinding bind(View view) {
        int id = ViewIds.pagerImageView;
        AppCompatImageView pagerImageView = ViewBindings.findChildViewById(view, id);
        if (pagerImageView != null) {
            id = ViewIds.pagerContainer;
            LinearLayout pagerContainer = ViewBindings.findChildViewById(view, id);
            if (pagerContainer != null) {
                id = ViewIds.modalContent;
                // Looked up as a plain View because ModalContentBinding.bind does its own typing.
                // That call requires this view to be an AndesStickyScrollView, and it reports
                // missing children under their own IDs, not under modalContent.
                View modalContentView = ViewBindings.findChildViewById(view, id);
                if (modalContentView != null) {
                    ModalContentBinding modalContent = ModalContentBinding.bind(modalContentView);
                    return new PagerWithContentBinding((ConstraintLayout) view, pagerImageView, pagerContainer, modalContent);
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    public static PagerWithContentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // parent only supplies layout params during inflation; a true attachToParent with a null
        // parent fails at addView.
        View root = inflater.inflate(LayoutIds.pagerWithContent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
