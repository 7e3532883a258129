/*
 * Shows a long snackbar describing a LoginRequestException on the login deep link view's
 * coordinator layout, and keeps the last one so dismiss can close it. The attached flag is
 * bookkeeping only: attach and showError set it, and detach dismisses any snackbar before clearing
 * it.
 */
package loginviews;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.quanerex.android.login.LoginDeepLinkView;
import com.quanerex.android.login.api.LoginRequestException;

/**
 * The error snackbar of the login deep link screen, shown on its coordinator layout when the flow
 * cannot start.
 */
public final class TransactionalViewController {

    private final LoginDeepLinkView view;
    /**
     * The last snackbar shown; null after dismiss.
     */
    private Snackbar snackbar;
    private boolean attached;

    public TransactionalViewController(LoginDeepLinkView view) {
        this.view = view;
    }

    public boolean isAttached() {
        return attached;
    }

    public void attach(View loadingView) {
        attached = true;
    }

    public void detach() {
        dismiss();
        attached = false;
    }

    public void dismiss() {
        if (snackbar != null) {
            snackbar.dismiss();
            // Nulled after dismissing, so repeated dismiss or detach calls do nothing.
            snackbar = null;
        }
    }

    public void showError(View loadingView, LoginRequestException exception) {
        attached = true;
        String code = exception.getExceptionCode().getCode();
        // Uses the default content when present; otherwise the type plus the code, so type NETWORK
        // with code 500 gives "NETWORK (500)" and a null code gives just "NETWORK".
        String text = exception.getExceptionCode().getDefaultContent() != null
            ? exception.getExceptionCode().getDefaultContent()
            : exception.getExceptionCode().getType() + (code != null ? " (" + code + ")" : "");
        snackbar = Snackbar.make(view.getCoordinatorLayout(), text, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
