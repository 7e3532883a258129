/*
 * Wraps an already inflated billboard view whose root is itself the content layout, exposing it
 * together with its call-to-action and title text views. There is no inflate method, so callers
 * inflate the layout elsewhere and pass its root to bind, which throws if either child is missing.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;

import com.quanerex.android.advertising.adn.presentation.billboard.CtaTextView;
import com.quanerex.android.advertising.adn.presentation.billboard.TitleTextView;

@SuppressWarnings("checkstyle:all")
public final class BillboardCtaTitleBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView, because the root doubles as the content layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CtaTextView ctaText;

    @NonNull
    public final TitleTextView titleText;

    public BillboardCtaTitleBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull CtaTextView ctaText,
            @NonNull TitleTextView titleText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.ctaText = ctaText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillboardCtaTitleBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a ConstraintLayout fails
            // with ClassCastException even if both children exist.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = Ids.ctaText;
            CtaTextView ctaText = ViewBindings.findChildViewById(rootView, id);
            if (ctaText == null) {
                break missingId;
            }

            id = Ids.titleText;
            TitleTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            return new BillboardCtaTitleBinding((ConstraintLayout) rootView, contentLayout, ctaText, titleText);
        }
        // If only the title is absent, id is Ids.titleText here and the message names that
        // resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
