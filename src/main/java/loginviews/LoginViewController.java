/*
 * Manages an indeterminate ProgressBar that it adds to, and removes from, a loading view supplied
 * by the caller, plus a registration flag fixed at construction. attach creates the spinner once
 * and sets its visibility, and showSpinner makes the same call. hideSpinner only hides the
 * spinner. detach removes it and drops the reference, so a later attach builds a new one.
 */
package loginviews;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.quanerex.android.login.LoginDeepLinkView;

/**
 * The loading spinner of the login deep link screen: attached over its loading view while the
 * flow starts, hidden once the first step is shown.
 */
public final class LoginViewController {

    private final LoginDeepLinkView view;
    private final boolean registrationShown;
    /**
     * Null before the first attach and after detach.
     */
    private ProgressBar spinner;

    public LoginViewController(LoginDeepLinkView view, boolean registrationShown) {
        this.view = view;
        this.registrationShown = registrationShown;
    }

    public boolean isRegistrationShown() {
        return registrationShown;
    }

    public boolean isAttached() {
        // Attached state comes from the spinner's parent, so a spinner that some other code
        // removed counts as detached and the next attach adds a fresh one.
        return spinner != null && spinner.getParent() != null;
    }

    public void attach(View loadingView, boolean visible) {
        // A loading view that is not a ViewGroup gets no new spinner.
        if (!isAttached() && loadingView instanceof ViewGroup) {
            spinner = new ProgressBar(view.getApplicationContext());
            spinner.setIndeterminate(true);
            ((ViewGroup) loadingView).addView(spinner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (spinner != null) {
            spinner.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void detach(View loadingView) {
        if (isAttached() && loadingView instanceof ViewGroup) {
            ((ViewGroup) loadingView).removeView(spinner);
        }
        // Reset even when nothing was removed, so the next attach always starts from a new
        // ProgressBar.
        spinner = null;
    }

    public void showSpinner(View loadingView, boolean visible) {
        attach(loadingView, visible);
    }

    /**
     * Keeps the spinner in the hierarchy; only detach takes it out.
     */
    public void hideSpinner(View loadingView) {
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
    }
}
