/*
 * Holds typed references to the nine child views of the modal layout under a ConstraintLayout
 * root: two containers, two linear layouts, a header, an image, a scroll view and two text views.
 * inflate builds the layout and hands its root to bind. bind resolves every view by ID and
 * produces a binding only when all of them are present, so a binding made by bind has no null
 * fields. getRoot returns the same root that bind was given.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.modal.views.AndesModalHeaderTypeComponent;
import com.quanerex.android.jaltebex.modal.views.AndesModalImageComponent;
import com.quanerex.android.jaltebex.stickyscrollview.AndesStickyScrollView;
import com.quanerex.android.jaltebex.textview.SelteTec;

public final class ModalLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout modalContainer;
    public final ConstraintLayout bodyContainer;
    public final LinearLayout contentLinearLayout;
    public final LinearLayout footerLinearLayout;
    public final AndesModalHeaderTypeComponent headerComponent;
    public final AndesModalImageComponent imageComponent;
    /**
     * Found as a child here, unlike ModalContentBinding, where the root itself is the scroll view.
     */
    public final AndesStickyScrollView scrollView;
    public final SelteTec titleText;
    public final SelteTec bodyText;

    public ModalLayoutBinding(ConstraintLayout rootView, ConstraintLayout modalContainer, ConstraintLayout bodyContainer,
            LinearLayout contentLinearLayout, LinearLayout footerLinearLayout,
            AndesModalHeaderTypeComponent headerComponent, AndesModalImageComponent imageComponent,
            AndesStickyScrollView scrollView,
            SelteTec titleText, SelteTec bodyText) {
        this.rootView = rootView;
        this.modalContainer = modalContainer;
        this.bodyContainer = bodyContainer;
        this.contentLinearLayout = contentLinearLayout;
        this.footerLinearLayout = footerLinearLayout;
        this.headerComponent = headerComponent;
        this.imageComponent = imageComponent;
        this.scrollView = scrollView;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, which searches the descendants of
     * view but not view itself, and the nesting stops at the first null. The root is cast to
     * ConstraintLayout only after all nine lookups succeed, so a wrong root type surfaces as
     * ClassCastException rather than as a missing-view error.
     */
    public static ModalLayoutBinding bind(View view) {
        int id = ViewIds.modalContainer;
        ConstraintLayout modalContainer = ViewBindings.findChildViewById(view, id);
        if (modalContainer != null) {
            id = ViewIds.bodyContainer;
            ConstraintLayout bodyContainer = ViewBindings.findChildViewById(view, id);
            if (bodyContainer != null) {
                id = ViewIds.contentLinearLayout;
                LinearLayout contentLinearLayout = ViewBindings.findChildViewById(view, id);
                if (contentLinearLayout != null) {
                    id = ViewIds.footerLinearLayout;
                    LinearLayout footerLinearLayout = ViewBindings.findChildViewById(view, id);
                    if (footerLinearLayout != null) {
                        id = ViewIds.headerComponent;
                        AndesModalHeaderTypeComponent headerComponent = ViewBindings.findChildViewById(view, id);
                        if (headerComponent != null) {
                            id = ViewIds.imageComponent;
                            AndesModalImageComponent imageComponent = ViewBindings.findChildViewById(view, id);
                            if (imageComponent != null) {
                                id = ViewIds.scrollView;
                                AndesStickyScrollView scrollView = ViewBindings.findChildViewById(view, id);
                                if (scrollView != null) {
                                    id = ViewIds.titleText;
                                    SelteTec titleText = ViewBindings.findChildViewById(view, id);
                                    if (titleText != null) {
                                        id = ViewIds.bodyText;
                                        SelteTec bodyText = ViewBindings.findChildViewById(view, id);
                                        if (bodyText != null) {
                                            return new ModalLayoutBinding((ConstraintLayout) view, modalContainer, bodyContainer, contentLinearLayout, footerLinearLayout, headerComponent, imageComponent, scrollView, titleText, bodyText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and id then holds that lookup's ID. With
        // imageComponent absent, the message names imageComponent, and scrollView, titleText and
        // bodyText are never checked. getResourceName itself throws Resources.NotFoundException if
        // the ID has no resource entry.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Passing parent with attachToRoot false lets the inflater build layout params for that parent
     * while returning the layout's own root, which is what bind expects. When attachToParent is
     * true the root is then added by hand, so parent must be non-null in that case.
     */
    public static ModalLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.modalLayout, parent, false);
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
