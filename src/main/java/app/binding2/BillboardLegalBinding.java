/*
 * Wraps an inflated billboard view whose root is also its content layout, exposing the legal,
 * title and volantaText views found under it. Callers inflate the layout themselves and pass the
 * root to bind. bind checks the three children in order (legal, title, then volantaText) and
 * throws naming the first one it cannot find.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;

import com.quanerex.android.advertising.adn.presentation.billboard.LegalTextView;
import com.quanerex.android.advertising.adn.presentation.billboard.TitleTextView;
import com.quanerex.android.advertising.adn.presentation.billboard.VolantaTextView;

@SuppressWarnings("checkstyle:all")
public final class BillboardLegalBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Holds the same object as rootView, since bind reuses the root as the content layout.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final LegalTextView legalText;

    @NonNull
    public final TitleTextView titleText;

    @NonNull
    public final VolantaTextView volantaText;

    public BillboardLegalBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull LegalTextView legalText,
            @NonNull TitleTextView titleText, @NonNull VolantaTextView volantaText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.legalText = legalText;
        this.titleText = titleText;
        this.volantaText = volantaText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BillboardLegalBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        // findChildViewById only searches below rootView, so the root itself is taken by cast
        // rather than by an id lookup.
        missingId: {
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = Ids.legalText;
            LegalTextView legalText = ViewBindings.findChildViewById(rootView, id);
            if (legalText == null) {
                break missingId;
            }

            id = Ids.titleText;
            TitleTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = Ids.volantaText;
            VolantaTextView volantaText = ViewBindings.findChildViewById(rootView, id);
            if (volantaText == null) {
                break missingId;
            }

            return new BillboardLegalBinding((ConstraintLayout) rootView, contentLayout, legalText, titleText, volantaText);
        }
        // When only volantaText is missing, the first two lookups pass, id ends as
        // Ids.volantaText, and that resource's name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
