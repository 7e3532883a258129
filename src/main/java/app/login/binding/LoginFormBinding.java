/*
 * Binds the login form layout: a NestedScrollView root holding a constraint layout with an email
 * field, several buttons, a social sign-in button, card items, title and subtitle texts, a divider
 * and a progress indicator. inflate inflates the LoginColors.loginForm resource, optionally
 * attaches it, and hands it to bind. bind looks up twelve children in a fixed sequence. The first
 * absent child stops the chain and produces a NullPointerException whose message carries that
 * child's resource name. Every field is final and set once, so the holder reflects the view tree
 * as it was at bind time.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
import com.quanerex.android.login_components.SocialSignInButton;

public final class LoginFormBinding implements RootBinding {
    /**
     * Same object as contentScrollView; bind passes the cast root into both slots.
     */
    public final NestedScrollView rootView;
    public final ConstraintLayout constraintLayout;
    public final AndesButton continueButton;
    public final LoginCardItems cardItems;
    public final AndesTextfield emailField;
    /**
     * Kept as a plain View, so its lookup needs no cast and any widget type with this id is
     * accepted.
     */
    public final View divider;
    public final AndesButton secondaryButton;
    public final SelteTec titleText;
    public final AndesButton signUpButton;
    public final SocialSignInButton socialSignIn;
    public final LinearLayout buttonsLayout;
    public final AndesProgressIndicatorIndeterminate progressIndicator;
    public final SelteTec subtitleText;
    public final NestedScrollView contentScrollView;

    /**
     * The last parameter is named contentNestedScrollView but fills contentScrollView; callers
     * must follow this argument order, not the field order.
     */
    public LoginFormBinding(
            NestedScrollView rootView,
            ConstraintLayout constraintLayout,
            AndesButton continueButton,
            LoginCardItems cardItems,
            AndesTextfield emailField,
            View divider,
            AndesButton secondaryButton,
            SelteTec titleText,
            AndesButton signUpButton,
            SocialSignInButton socialSignIn,
            LinearLayout buttonsLayout,
            AndesProgressIndicatorIndeterminate progressIndicator,
            SelteTec subtitleText,
            NestedScrollView contentNestedScrollView) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.continueButton = continueButton;
        this.cardItems = cardItems;
        this.emailField = emailField;
        this.divider = divider;
        this.secondaryButton = secondaryButton;
        this.titleText = titleText;
        this.signUpButton = signUpButton;
        this.socialSignIn = socialSignIn;
        this.buttonsLayout = buttonsLayout;
        this.progressIndicator = progressIndicator;
        this.subtitleText = subtitleText;
        this.contentScrollView = contentNestedScrollView;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static LoginFormBinding inflate(LayoutInflater inflater) {
        // Convenience overload that produces a detached view with no parent layout parameters.
        return inflate(inflater, null, false);
    }

    public static LoginFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is not forwarded to the inflater; attaching happens through addView
        // afterwards, so a null parent with attachToParent true throws a NullPointerException.
        View root = inflater.inflate(LoginColors.loginForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LoginFormBinding bind(View rootView) {
        // id is reassigned before every lookup, so after the nested block it still names the
        // lookup that returned null.
        int id = LoginIds.constraintLayout;
        ConstraintLayout constraintLayout = (ConstraintLayout) BindingViews.findChildViewById(rootView, id);
        if (constraintLayout != null) {
            id = LoginIds.continueButton;
            AndesButton continueButton = (AndesButton) BindingViews.findChildViewById(rootView, id);
            if (continueButton != null) {
                id = LoginIds.cardItems;
                LoginCardItems cardItems = (LoginCardItems) BindingViews.findChildViewById(rootView, id);
                if (cardItems != null) {
                    id = LoginIds.emailField;
                    AndesTextfield emailField = (AndesTextfield) BindingViews.findChildViewById(rootView, id);
                    if (emailField != null) {
                        id = LoginIds.divider;
                        View divider = BindingViews.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = LoginIds.secondaryButton;
                            AndesButton secondaryButton = (AndesButton) BindingViews.findChildViewById(rootView, id);
                            if (secondaryButton != null) {
                                id = LoginIds.titleText;
                                SelteTec titleText = (SelteTec) BindingViews.findChildViewById(rootView, id);
                                if (titleText != null) {
                                    id = LoginIds.signUpButton;
                                    AndesButton signUpButton = (AndesButton) BindingViews.findChildViewById(rootView, id);
                                    if (signUpButton != null) {
                                        id = LoginIds.socialSignIn;
                                        SocialSignInButton socialSignIn = (SocialSignInButton) BindingViews.findChildViewById(rootView, id);
                                        if (socialSignIn != null) {
                                            id = LoginIds.buttonsLayout;
                                            LinearLayout buttonsLayout = (LinearLayout) BindingViews.findChildViewById(rootView, id);
                                            if (buttonsLayout != null) {
                                                id = LoginIds.progressIndicator;
                                                // Casts assume each id resolves to the declared
                                                // type; a mismatch throws ClassCastException, not
                                                // the missing-view exception.
                                                AndesProgressIndicatorIndeterminate progressIndicator =
                                                        (AndesProgressIndicatorIndeterminate) BindingViews.findChildViewById(rootView, id);
                                                if (progressIndicator != null) {
                                                    id = LoginIds.subtitleText;
                                                    SelteTec subtitleText = (SelteTec) BindingViews.findChildViewById(rootView, id);
                                                    if (subtitleText != null) {
                                                        // The root is cast only once all twelve children are
                                                        // present; a root of another type fails here with
                                                        // ClassCastException.
                                                        NestedScrollView rootNested = (NestedScrollView) rootView;
                                                        return new LoginFormBinding(
                                                                rootNested,
                                                                constraintLayout,
                                                                continueButton,
                                                                cardItems,
                                                                emailField,
                                                                divider,
                                                                secondaryButton,
                                                                titleText,
                                                                signUpButton,
                                                                socialSignIn,
                                                                buttonsLayout,
                                                                progressIndicator,
                                                                subtitleText,
                                                                rootNested);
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
        // For example, if every view up to secondaryButton exists but titleText is absent, id
        // equals LoginIds.titleText and the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
