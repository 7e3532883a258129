/*
 * Binds a billboard layout whose root is a ConstraintLayout, keeping references to the
 * call-to-action, title and volanta text views found under that root. bind looks these up one
 * after another and stops at the first missing one, throwing with that ID's resource name. The
 * root doubles as both rootView and containerLayout. No inflate helper is provided, so the view
 * tree must already exist when bind is called.
 */
package app.binding2;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;

import com.quanerex.android.advertising.adn.presentation.billboard.CtaTextView;
import com.quanerex.android.advertising.adn.presentation.billboard.TitleTextView;
import com.quanerex.android.advertising.adn.presentation.billboard.VolantaTextView;

/**
 * View Binding para el layout billboard.
 */
@SuppressWarnings({"unused", "PMD.LongVariable"})
public final class BillboardBinding implements ViewBinding {

    // Same instance as containerLayout when the binding comes from bind.
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CtaTextView ctaText;

    // Not a distinct child in practice: bind stores the root here as well.
    @NonNull
    public final ConstraintLayout containerLayout;

    @NonNull
    public final TitleTextView titleText;

    @NonNull
    public final VolantaTextView volantaText;

    public BillboardBinding(
            @NonNull final ConstraintLayout rootViewParam,
            @NonNull final ConstraintLayout containerLayout,
            @NonNull final CtaTextView ctaText,
            @NonNull final TitleTextView titleText,
            @NonNull final VolantaTextView volantaText) {
        this.rootView = rootViewParam;
        this.containerLayout = containerLayout;
        this.ctaText = ctaText;
        this.titleText = titleText;
        this.volantaText = volantaText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    // Requires an inflated root that is a ConstraintLayout and holds the three IDs below; it
    // returns a new binding on each call.
    public static BillboardBinding bind(@NonNull final View rootView) {
        // Casting first means a non-ConstraintLayout root throws ClassCastException before any
        // child is searched.
        final ConstraintLayout container = (ConstraintLayout) rootView;
        // id is reassigned before each lookup, so on failure it still holds the missing ID; if
        // only title_text is absent, the message names title_text and volanta_text is never
        // searched.
        int id = Ids.cta_text;
        final CtaTextView ctaText = ViewBindings.findChildViewById(rootView, id);
        if (ctaText != null) {
            id = Ids.title_text;
            final TitleTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = Ids.volanta_text;
                final VolantaTextView volantaText = ViewBindings.findChildViewById(rootView, id);
                if (volantaText != null) {
                    // The root goes in twice, filling rootView and containerLayout.
                    return new BillboardBinding(container, container, ctaText, titleText, volantaText);
                }
            }
        }
        // Every failed lookup ends here; the message uses the resource name of the ID left in id.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
