/*
 * Holds typed references to the views of the button-and-toolbar layout: a constraint layout root,
 * an action button, a title text and a toolbar. Callers either inflate the layout through an
 * inflate overload, which ends in bind, or pass an already inflated root straight to bind, which
 * finds each child and fails if any is absent.
 */
package app.binding;

import app.totp.ViewIds;
import app.totp.LayoutIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.uicomponents.toolbar.MeliToolbar;

public final class ButtonToolbarBinding implements ViewBinding {
    public final AndesButton actionButton;
    public final ConstraintLayout rootView;
    public final MeliToolbar toolbar;
    public final TextView titleText;

    public ButtonToolbarBinding(ConstraintLayout rootView, AndesButton actionButton, TextView titleText, MeliToolbar toolbar) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ButtonToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for layout parameters and is not told to attach, so the view
     * is added exactly once, by addView; that call needs a non-null parent whenever attachToParent
     * is true.
     */
    public static ButtonToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.button_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are looked up below rootView in the order action button, title, toolbar; id always
     * holds the last id tried, so the exception names the first missing view.
     */
    public static ButtonToolbarBinding bind(View rootView) {
        int id = ViewIds.button_toolbar_action;
        AndesButton actionButton = (AndesButton) ViewBindings.findChildViewById(rootView, id);
        if (actionButton != null) {
            id = ViewIds.button_toolbar_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.toolbar;
                MeliToolbar toolbar = (MeliToolbar) ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    return new ButtonToolbarBinding((ConstraintLayout) rootView, actionButton, titleText, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
