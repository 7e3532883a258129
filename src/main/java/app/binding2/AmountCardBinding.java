/*
 * Binds the amount card layout to typed fields. inflate builds the view tree and passes its root
 * to bind, which looks up nine required children by id, in a fixed order, and wraps them in one
 * holder. The lookups stop at the first child not found, so bind either returns a holder whose
 * fields are all non-null or throws. getRoot returns the same root that bind received, cast to
 * ConstraintLayout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.Ids;
import res.Layouts;

import com.quanerex.android.jaltebex.moneyamount.AndesMoneyAmount;
import com.quanerex.android.jaltebex.textview.SelteTec;

@SuppressWarnings("checkstyle:all")
public final class AmountCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AndesMoneyAmount amount;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final SelteTec description;

    @NonNull
    public final Guideline guidelineTop;

    @NonNull
    public final Guideline guidelineBottom;

    /**
     * Stores the given views without checking them; bind is the path that ensures they are
     * non-null and come from one tree.
     */
    public AmountCardBinding(@NonNull ConstraintLayout rootView, @NonNull AndesMoneyAmount amount,
            @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd, @NonNull ImageView icon,
            @NonNull LinearLayout container, @NonNull ImageView badge, @NonNull SelteTec description,
            @NonNull Guideline guidelineTop, @NonNull Guideline guidelineBottom) {
        this.rootView = rootView;
        this.amount = amount;
        this.guidelineStart = guidelineStart;
        this.guidelineEnd = guidelineEnd;
        this.icon = icon;
        this.container = container;
        this.badge = badge;
        this.description = description;
        this.guidelineTop = guidelineTop;
        this.guidelineBottom = guidelineBottom;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AmountCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(Layouts.amountCard, parent, false);
        // The view was inflated against parent without attaching, so parent only supplies layout
        // parameters; a true flag means parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * ViewBindings.findChildViewById searches only below rootView and never matches rootView
     * itself. The root must be a ConstraintLayout, or the cast on the return line fails after all
     * lookups have passed.
     */
    @NonNull
    public static AmountCardBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id still set.
        int id;
        missingId: {
            id = Ids.amountCardAmount;
            AndesMoneyAmount amount = ViewBindings.findChildViewById(rootView, id);
            if (amount == null) {
                break missingId;
            }

            id = Ids.amountGuidelineStart;
            Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = Ids.amountGuidelineEnd;
            Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            // The icon is found by the shared Ids.image id rather than an amount-specific one, so
            // it is the first view with that id found under the root.
            id = Ids.image;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = Ids.amountContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = Ids.amountBadge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            id = Ids.amountDescription;
            SelteTec description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = Ids.amountGuidelineTop;
            Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
            if (guidelineTop == null) {
                break missingId;
            }

            id = Ids.amountGuidelineBottom;
            Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
            if (guidelineBottom == null) {
                break missingId;
            }

            return new AmountCardBinding((ConstraintLayout) rootView, amount, guidelineStart, guidelineEnd, icon, container, badge, description, guidelineTop, guidelineBottom);
        }
        // id still holds the last id tried. For example, if the badge is absent, the first five
        // lookups pass, id is Ids.amountBadge, and getResourceName turns it into the
        // package-qualified name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
