/*
 * Binds the full card layout: a constraint layout root holding two buttons, three images, five
 * text views, a group and an indeterminate progress indicator. The inflate overloads inflate the
 * layout and hand its root to bind. bind resolves all twelve children and wraps them, with the
 * root, in one holder whose fields are public and final. Callers that already have the inflated
 * view can call bind directly.
 */
package app.binding;

import app.totp.ViewIds;
import app.totp.LayoutIds;
import bindingcore.RootBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate;

public final class FullCardBinding implements RootBinding {
    public final AndesButton actionButton;
    public final ImageView closeIcon;
    public final TextView detailText;
    public final TextView footerText;
    public final Group group;
    public final ImageView icon;
    public final ImageView image;
    public final TextView priceText;
    public final AndesProgressIndicatorIndeterminate progressIndicator;
    public final ConstraintLayout rootView;
    public final AndesButton secondaryButton;
    public final TextView subtitleText;
    public final TextView titleText;

    /**
     * Parameters follow the lookup order in bind rather than the field declaration order, and bind
     * passes its locals by position, so same-typed parameters (five text views, three images, two
     * buttons) could be swapped without any compile error.
     */
    public FullCardBinding(ConstraintLayout rootView, AndesButton actionButton, ImageView icon, AndesButton secondaryButton, Group group, TextView titleText, TextView subtitleText, ImageView image, AndesProgressIndicatorIndeterminate progressIndicator, ImageView closeIcon, TextView detailText, TextView footerText, TextView priceText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.icon = icon;
        this.secondaryButton = secondaryButton;
        this.group = group;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.image = image;
        this.progressIndicator = progressIndicator;
        this.closeIcon = closeIcon;
        this.detailText = detailText;
        this.footerText = footerText;
        this.priceText = priceText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's own layout parameters are not resolved against any
     * container and the view is left detached.
     */
    public static FullCardBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null because addView is called on it; the
     * inflater itself is never told to attach, so the view is added only once.
     */
    public static FullCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.full_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each required child is searched for below rootView in a fixed order, and the first null ends
     * the chain. Because id is reassigned before each lookup, the exception message carries the
     * resource name of the missing view: if the first seven views are found but the close icon is
     * not, the close icon's name is reported. rootView must be a constraint layout or the final
     * cast fails.
     */
    public static FullCardBinding bind(View rootView) {
        int id = ViewIds.action_button;
        AndesButton andesButton = (AndesButton) ViewBindings.findChildViewById(rootView, id);
        if (andesButton != null) {
            id = ViewIds.icon;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = ViewIds.secondary_button;
                AndesButton andesButton2 = (AndesButton) ViewBindings.findChildViewById(rootView, id);
                if (andesButton2 != null) {
                    id = ViewIds.group;
                    Group group = (Group) ViewBindings.findChildViewById(rootView, id);
                    if (group != null) {
                        id = ViewIds.title_text;
                        TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (textView != null) {
                            id = ViewIds.subtitle_text;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView2 != null) {
                                id = ViewIds.image;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imageView2 != null) {
                                    id = ViewIds.progress_indicator;
                                    AndesProgressIndicatorIndeterminate andesProgressIndicatorIndeterminate = (AndesProgressIndicatorIndeterminate) ViewBindings.findChildViewById(rootView, id);
                                    if (andesProgressIndicatorIndeterminate != null) {
                                        id = ViewIds.close_icon;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (imageView3 != null) {
                                            id = ViewIds.detail_text;
                                            TextView textView3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (textView3 != null) {
                                                id = ViewIds.footer_text;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (textView4 != null) {
                                                    id = ViewIds.price_text;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (textView5 != null) {
                                                        return new FullCardBinding((ConstraintLayout) rootView, andesButton, imageView, andesButton2, group, textView, textView2, imageView2, andesProgressIndicatorIndeterminate, imageView3, textView3, textView4, textView5);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; the resource name is resolved from
        // rootView's resources when the exception is built.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
