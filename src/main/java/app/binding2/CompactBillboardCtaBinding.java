/*
 * Exposes the call-to-action and title text views of an already inflated compact billboard, with
 * the root serving as both rootView and contentLayout. bind is the only factory. It needs the root
 * to be a ConstraintLayout and both children to be present, otherwise it throws.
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
public final class CompactBillboardCtaBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Always the same instance as rootView, because bind assigns it by casting the root.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final CtaTextView ctaText;

    @NonNull
    public final TitleTextView titleText;

    public CompactBillboardCtaBinding(@NonNull ConstraintLayout rootView,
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
    public static CompactBillboardCtaBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            // This cast runs first, so a wrong root type fails before any child is searched.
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

            // Both lookups succeeded here, so every argument passed to the constructor is
            // non-null.
            return new CompactBillboardCtaBinding((ConstraintLayout) rootView, contentLayout, ctaText, titleText);
        }
        // id holds whichever of Ids.ctaText or Ids.titleText failed; a missing ctaText ends the
        // search before the title is checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
