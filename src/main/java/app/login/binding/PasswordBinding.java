/*
 * Holds the password screen's views, each found once by id, so callers reach them through final
 * fields instead of repeated lookups. inflate creates the layout named LoginColors.password, adds
 * it to the parent if asked, and passes the root to bind. bind looks up every required child,
 * stops at the first one missing, and casts each found view to its field's type in a fixed order.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import bindingcore.BindingViews;
import bindingcore.RootBinding;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate;
import com.quanerex.android.jaltebex.textfield.AndesTextfield;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.login.LoginColors;
import com.quanerex.android.login.LoginIds;
import com.quanerex.android.login_components.LoginCardItems;
import com.quanerex.android.login_components.LoginTagView;

/**
 * Binding for the password screen; rootView and scrollView are the same NestedScrollView.
 */
public final class PasswordBinding implements RootBinding {
    public final NestedScrollView rootView;
    public final ConstraintLayout loginPasswordConstraintContainer;
    public final AndesButton loginPasswordChangeUserBtn;
    public final AndesButton primaryButton;
    public final AndesButton secondaryButton;
    public final AndesTextfield inputField;
    public final AndesProgressIndicatorIndeterminate progressIndicator;
    public final SelteTec titleView;
    public final SelteTec footerView;
    public final LoginTagView tagView;
    public final LoginCardItems cardItems;
    public final NestedScrollView scrollView;

    public PasswordBinding(
            NestedScrollView rootView,
            ConstraintLayout loginPasswordConstraintContainer,
            AndesButton loginPasswordChangeUserBtn,
            AndesButton primaryButton,
            AndesButton secondaryButton,
            AndesTextfield inputField,
            AndesProgressIndicatorIndeterminate progressIndicator,
            SelteTec titleView,
            SelteTec footerView,
            LoginTagView tagView,
            LoginCardItems cardItems,
            NestedScrollView scrollView) {
        this.rootView = rootView;
        this.loginPasswordConstraintContainer = loginPasswordConstraintContainer;
        this.loginPasswordChangeUserBtn = loginPasswordChangeUserBtn;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.inputField = inputField;
        this.progressIndicator = progressIndicator;
        this.titleView = titleView;
        this.footerView = footerView;
        this.tagView = tagView;
        this.cardItems = cardItems;
        this.scrollView = scrollView;
    }

    /**
     * Satisfies RootBinding with the scroll view that bind cast from the given root.
     */
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the layout's root gets no layout params generated from a parent, and the
     * view is not attached anywhere.
     */
    public static PasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false, so the parent only supplies layout params and
        // the returned view is the layout's own root, which bind needs; attaching happens by hand
        // below.
        View root = inflater.inflate(LoginColors.password, parent, false);
        // With attachToParent true, parent must not be null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every child is required; the first one not found is named in the thrown exception.
     */
    public static PasswordBinding bind(View rootView) {
        // The order of these ids fixes the indexes in the casts below, for example views[0] is the
        // constraint container and views[9] the card items; adding or moving an id means changing
        // both places together.
        int[] ids = {
                LoginIds.loginPasswordConstraintContainer,
                LoginIds.loginPasswordChangeUserBtn,
                LoginIds.primaryButton,
                LoginIds.secondaryButton,
                LoginIds.inputField,
                LoginIds.progressIndicator,
                LoginIds.titleView,
                LoginIds.footerView,
                LoginIds.tagView,
                LoginIds.cardItems
        };
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = BindingViews.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                // Turns the numeric id into its full resource name, so the message names the
                // missing view.
                String missingId = rootView.getResources().getResourceName(ids[i]);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            }
        }
        // The root must itself be a NestedScrollView, or this cast throws ClassCastException; the
        // same object fills both rootView and scrollView.
        NestedScrollView root = (NestedScrollView) rootView;
        // Each cast throws ClassCastException if the layout gives a view of another type under
        // that id.
        return new PasswordBinding(
                root,
                (ConstraintLayout) views[0],
                (AndesButton) views[1],
                (AndesButton) views[2],
                (AndesButton) views[3],
                (AndesTextfield) views[4],
                (AndesProgressIndicatorIndeterminate) views[5],
                (SelteTec) views[6],
                (SelteTec) views[7],
                (LoginTagView) views[8],
                (LoginCardItems) views[9],
                root);
    }
}
