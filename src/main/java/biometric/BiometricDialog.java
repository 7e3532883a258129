/*
 * Bottom-sheet dialog for fingerprint authentication. show starts FingerprintAuthenticator on a
 * background thread, and the authenticator reports back through this dialog's AuthCallback
 * methods, which either update the message text or forward to the callback given at construction.
 * allowCancel sets both the title text and the button's role: with it the button cancels, without
 * it the button runs the pending action. The shared CancelToken is cancelled when the dialog is
 * closed or dismissed.
 */
package biometric;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import auth.AuthAction;
import auth.AuthCallback;
import auth.BiometricHost;

import cancellation.CancelToken;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import res.LayoutRes;
import res.StringRes;
import res.ThemeRes;
import res.ViewIds;

import java.security.Signature;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BiometricDialog extends BottomSheetDialog implements View.OnClickListener, AuthCallback {
    public Button actionButton;
    public final boolean allowCancel;
    public final FingerprintAuthenticator authenticator;
    public final CancelToken cancelToken;
    public final AuthCallback callback;
    public final Context context;
    public TextView messageView;
    public AuthAction pendingAction;
    public final Signature signature;
    public TextView statusView;
    public TextView titleView;

    /**
     * The context must implement BiometricHost when allowCancel is true, because initViews casts
     * it.
     */
    public BiometricDialog(Context context, AuthCallback callback, boolean allowCancel, CancelToken cancelToken, FingerprintAuthenticator authenticator, Signature signature) {
        super(context, ThemeRes.dialogTheme);
        this.callback = callback;
        this.context = context;
        this.allowCancel = allowCancel;
        // initViews runs after callback, context and allowCancel are set because it reads them;
        // the authenticator then gets this dialog as its callback.
        initViews();
        this.cancelToken = cancelToken;
        authenticator.setCallback(this);
        this.authenticator = authenticator;
        this.signature = signature;
    }

    public final void startAuthentication() {
        this.authenticator.startAuthentication(this.context, this.signature);
    }

    /**
     * Only for a cancelable dialog: labels the action button with the host's title text.
     * createDialog passes allowCancel as hasTitle(), so the resource is non-zero here.
     */
    public final void setSubtitleFromHost() {
        if (!this.allowCancel) {
            return;
        }
        int titleRes = ((BiometricHost) this.context).getTitleRes();
        setButtonLabel(this.context.getString(titleRes));
    }

    public final void updateTitle() {
        int titleRes = this.allowCancel ? StringRes.titleFingerprint : StringRes.titleDeviceCredential;
        setTitle(this.context.getString(titleRes));
    }

    public final void initViews() {
        ViewGroup root = (ViewGroup) findViewById(ViewIds.container);
        View child = View.inflate(this.context, LayoutRes.dialogLayout, root);
        setContentView(child);
        Button button = (Button) findViewById(ViewIds.actionButton);
        this.actionButton = button;
        button.setOnClickListener(this);
        setSubtitleFromHost();
        this.titleView = (TextView) findViewById(ViewIds.titleView);
        this.messageView = (TextView) findViewById(ViewIds.messageView);
        this.statusView = (TextView) findViewById(ViewIds.statusView);
        updateTitle();
    }

    public void setButtonLabel(CharSequence text) {
        this.actionButton.setText(text);
    }

    /**
     * Cancel path: onError(415) takes the else branch, so the callback receives 415 and the dialog
     * is dismissed. The authenticator is then detached so later scan events are dropped, and
     * closeDialog cancels the token. The other path needs a pending action, which exists whenever
     * the button is visible.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        if (this.allowCancel) {
            onError(415);
            this.authenticator.setCallback(null);
            closeDialog();
        } else {
            this.authenticator.setCallback(null);
            this.pendingAction.perform();
        }
    }

    /**
     * A null action hides the button; a later non-null action does not make it visible again.
     */
    public void setPendingAction(AuthAction pendingAction) {
        if (pendingAction == null) {
            this.actionButton.setVisibility(View.GONE);
        }
        this.pendingAction = pendingAction;
    }

    public void showMessage(CharSequence message) {
        this.messageView.setText(message);
    }

    @Override
    public void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    /**
     * Same effect as dismiss: cancel the token, then use Dialog's own dismiss.
     */
    public void closeDialog() {
        cancelTokenSafely();
        super.dismiss();
    }

    @Override // android.app.Dialog
    public void show() {
        super.show();
        // Authentication starts off the main thread after the dialog is showing, and each show
        // creates a new executor, which is shut down once its task has been submitted.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                BiometricDialog.this.startAuthentication();
            }
        });
        executor.shutdown();
    }

    @Override // android.app.Dialog
    public void dismiss() {
        cancelTokenSafely();
        super.dismiss();
    }

    /**
     * Logs on every call, but cancels the token only once, while it is not yet cancelled.
     */
    public final void cancelTokenSafely() {
        Log.d("Biometrics", "user cancel");
        CancelToken cancelToken = this.cancelToken;
        if (cancelToken != null && !cancelToken.isCanceled()) {
            try {
                this.cancelToken.cancel();
            } catch (NullPointerException e) {
            }
        }
    }

    @Override // AuthCallback
    public void onSuccess(int resultCode) {
        this.callback.onSuccess(resultCode);
    }

    @Override // AuthCallback
    public void onError(int errorCode) {
        // 400 and 401 are help messages; the dialog stays open for them
        if (errorCode == 400) {
            showMessage(this.context.getString(StringRes.helpError));
        } else if (errorCode == 401) {
            showMessage(this.context.getString(StringRes.helpRetry));
        } else {
            // Any other code is forwarded, and the dialog then closes through Dialog's dismiss
            // instead of this class's override.
            this.callback.onError(errorCode);
            super.dismiss();
        }
    }

    @Override // AuthCallback
    public void onFailed() {
        // The dialog stays open after a non-matching finger, so the user can try again while the
        // callback is told.
        showMessage(this.context.getString(StringRes.failed));
        this.callback.onFailed();
    }
}
