/*
 * Binds the toolbar layout: a constraint layout root containing a toolbar, a content constraint
 * layout, an action button, a title, an image, a subtitle and an indeterminate progress indicator.
 * The inflate overloads inflate the layout and pass the root to bind. bind resolves all seven
 * children and returns them with the root in a holder of public final fields.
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
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate;
import com.quanerex.android.uicomponents.toolbar.MeliToolbar;

public final class ToolbarLayoutBinding implements RootBinding {
    public final AndesButton actionButton;
    public final ConstraintLayout contentLayout;
    public final ImageView image;
    public final AndesProgressIndicatorIndeterminate progressIndicator;
    public final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final MeliToolbar toolbar;
    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order, not the field order. Title and subtitle share a type,
     * as do rootView and contentLayout, so swapping either pair would still compile.
     */
    public ToolbarLayoutBinding(ConstraintLayout rootView, ConstraintLayout contentLayout, AndesButton actionButton, TextView titleText, ImageView image, TextView subtitleText, AndesProgressIndicatorIndeterminate progressIndicator, MeliToolbar toolbar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.image = image;
        this.subtitleText = subtitleText;
        this.progressIndicator = progressIndicator;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent is used, so the root's layout parameters are not resolved and the view stays
     * detached.
     */
    public static ToolbarLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater receives parent only for layout parameters; attachToParent true then calls
     * addView on parent, which must therefore be non-null.
     */
    public static ToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.toolbar_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are searched below rootView in the order content layout, action, title, image,
     * subtitle, progress, toolbar. id is updated before each lookup, so if the title and
     * everything after it are missing, the message names the title's resource. The toolbar is
     * found with the same id that ButtonToolbarBinding uses.
     */
    public static ToolbarLayoutBinding bind(View rootView) {
        int id = ViewIds.content_layout;
        ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (constraintLayout != null) {
            id = ViewIds.toolbar_layout_action;
            AndesButton andesButton = (AndesButton) ViewBindings.findChildViewById(rootView, id);
            if (andesButton != null) {
                id = ViewIds.toolbar_layout_title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (textView2 != null) {
                    id = ViewIds.toolbar_layout_image;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imageView != null) {
                        id = ViewIds.toolbar_layout_subtitle;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView3 != null) {
                            id = ViewIds.toolbar_layout_progress;
                            AndesProgressIndicatorIndeterminate andesProgressIndicatorIndeterminate = (AndesProgressIndicatorIndeterminate) ViewBindings.findChildViewById(rootView, id);
                            if (andesProgressIndicatorIndeterminate != null) {
                                id = ViewIds.toolbar;
                                MeliToolbar meliToolbar = (MeliToolbar) ViewBindings.findChildViewById(rootView, id);
                                if (meliToolbar != null) {
                                    return new ToolbarLayoutBinding((ConstraintLayout) rootView, constraintLayout, andesButton, textView2, imageView, textView3, andesProgressIndicatorIndeterminate, meliToolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returned null; the resource name comes from rootView's
        // resources.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
