/*
 * Wraps an already inflated billboard view tree whose root is a ConstraintLayout, exposing its
 * call-to-action, title and volanta text views as final fields. The static bind looks up the three
 * children by ID in a fixed order. It either returns a fully populated binding or throws naming
 * the first ID it could not find. There is no inflate method here, so the caller must inflate the
 * layout before calling bind.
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

/** View Binding para el layout billboard_alt. */
@SuppressWarnings({"unused", "PMD.LongVariable"})
public final class BillboardAltBinding implements ViewBinding {

    // When built by bind this is the same object as containerLayout, because bind passes the root
    // for both.
    @NonNull public final ConstraintLayout rootView;

    @NonNull public final CtaTextView ctaText;

    // Holds no separate child view when built by bind; it is the root again, cast to
    // ConstraintLayout.
    @NonNull public final ConstraintLayout containerLayout;

    @NonNull public final TitleTextView titleText;

    @NonNull public final VolantaTextView volantaText;

    public BillboardAltBinding(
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

    // Builds the binding from an inflated root; the root must be a ConstraintLayout containing
    // views with the cta_text, title_text and volanta_text IDs of the expected types.
    public static BillboardAltBinding bind(@NonNull final View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // rather than the missing-view message.
        final ConstraintLayout container = (ConstraintLayout) rootView;
        // id always holds the ID being searched for, so when the throw is reached it names the
        // lookup that failed; for example, with cta_text and title_text found but volanta_text
        // absent, the message reports volanta_text.
        int id = Ids.cta_text;
        final CtaTextView ctaText = ViewBindings.findChildViewById(rootView, id);
        if (ctaText != null) {
            id = Ids.title_text;
            final TitleTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = Ids.volanta_text;
                final VolantaTextView volantaText = ViewBindings.findChildViewById(rootView, id);
                if (volantaText != null) {
                    // Reached only when all three lookups returned non-null views.
                    return new BillboardAltBinding(
                            container, container, ctaText, titleText, volantaText);
                }
            }
        }
        // Any null lookup falls through the nested ifs to here; getResourceName turns the integer
        // in id into its resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: "
                        .concat(rootView.getResources().getResourceName(id)));
    }
}
