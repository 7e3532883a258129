/*
 * Binds the progress-with-text layout: a constraint layout root containing an indeterminate
 * progress indicator, a title and a subtitle. The inflate overloads inflate the layout and
 * delegate to bind, which also exposes the root a second time under the name layout.
 */
package app.binding;

import app.totp.ViewIds;
import app.totp.LayoutIds;
import bindingcore.RootBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate;

public final class ProgressTextBinding implements RootBinding {
    /**
     * Always the same object as rootView, because bind passes the cast root for both.
     */
    public final ConstraintLayout layout;
    public final AndesProgressIndicatorIndeterminate progressIndicator;
    public final ConstraintLayout rootView;
    public final TextView subtitleText;
    public final TextView titleText;

    public ProgressTextBinding(ConstraintLayout rootView, ConstraintLayout layout, AndesProgressIndicatorIndeterminate progressIndicator, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.layout = layout;
        this.progressIndicator = progressIndicator;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ProgressTextBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is handed to the inflater for layout parameters only; addView attaches the view
     * afterwards and requires parent to be non-null.
     */
    public static ProgressTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.progress_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast first, so a root of the wrong type fails with a class cast error before any
     * child is checked. Children are then found in the order indicator, title, subtitle, and id
     * records the last one tried, so the exception names the first missing view.
     */
    public static ProgressTextBinding bind(View rootView) {
        ConstraintLayout layout = (ConstraintLayout) rootView;
        int id = ViewIds.progress_text_indicator;
        AndesProgressIndicatorIndeterminate progressIndicator = (AndesProgressIndicatorIndeterminate) ViewBindings.findChildViewById(rootView, id);
        if (progressIndicator != null) {
            id = ViewIds.progress_text_title;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.progress_text_subtitle;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    return new ProgressTextBinding(layout, layout, progressIndicator, titleText, subtitleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
