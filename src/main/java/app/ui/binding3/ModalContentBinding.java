/*
 * Holds typed references to the views of a modal content layout whose root is a sticky scroll
 * view. bind looks up the container, the header and the body text below that root in a fixed
 * order. It builds the binding only when all three exist; otherwise it throws, naming the first
 * missing ID.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.modal.views.AndesModalHeaderTypeComponent;
import com.quanerex.android.jaltebex.stickyscrollview.AndesStickyScrollView;
import com.quanerex.android.jaltebex.textview.SelteTec;

public final class ModalContentBinding implements ViewBinding {
    public final AndesStickyScrollView rootView;
    public final LinearLayout contentContainer;
    public final AndesModalHeaderTypeComponent contentHeader;
    public final AndesStickyScrollView scrollView;
    public final SelteTec bodyText;

    public ModalContentBinding(AndesStickyScrollView rootView, LinearLayout contentContainer,
            AndesModalHeaderTypeComponent contentHeader,
            AndesStickyScrollView scrollView, SelteTec bodyText) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.contentHeader = contentHeader;
        this.scrollView = scrollView;
        this.bodyText = bodyText;
    }

    /**
     * The root must be an AndesStickyScrollView: once the container and header are found, the cast
     * throws ClassCastException for any other view type.
     */
    public static ModalContentBinding bind(View view) {
        int id = ViewIds.contentContainer;
        LinearLayout contentContainer = ViewBindings.findChildViewById(view, id);
        if (contentContainer != null) {
            id = ViewIds.contentHeader;
            AndesModalHeaderTypeComponent contentHeader = ViewBindings.findChildViewById(view, id);
            if (contentHeader != null) {
                // the root view itself is the scroll view
                AndesStickyScrollView scrollView = (AndesStickyScrollView) view;
                id = ViewIds.bodyText;
                SelteTec bodyText = ViewBindings.findChildViewById(view, id);
                if (bodyText != null) {
                    return new ModalContentBinding(scrollView, contentContainer, contentHeader, scrollView, bodyText);
                }
            }
        }
        // id is updated before each lookup, so it still holds the ID that failed. If the header is
        // missing, the message names contentHeader even when bodyText is missing too.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public AndesStickyScrollView getRoot() {
        return this.rootView;
    }
}
