/*
 * Confirmation dialog on BaseDialogFragment that shows a redirection message and reports the
 * user's choice to an optional PlayStoreRedirectionListener. The primary button runs the base
 * handling and then calls onContinue, and the secondary button calls onCancel. Both read the
 * listener field when clicked, so setListener can be called after show. With no listener set,
 * clicks notify no one.
 */
package app.pdfviewer;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import dialog.BaseDialogFragment;
import resources.Ids;
import resources.Layouts;
import resources.Strings;

public class PlayStoreRedirectionDialog extends BaseDialogFragment {
    public PlayStoreRedirectionListener listener;

    /**
     * Static accessor that the anonymous secondary-button listener uses to read the dialog's
     * current listener.
     */
    public static PlayStoreRedirectionListener getListener(PlayStoreRedirectionDialog $this) {
        return $this.listener;
    }

    public void setListener(PlayStoreRedirectionListener listener) {
        this.listener = listener;
    }

    public void show(FragmentManager pm) {
        // Shows the dialog through the base class under the fixed tag
        // "PlayStoreRedirectionDialog".
        showDialog(pm, "PlayStoreRedirectionDialog");
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Base setup runs first; then the message text goes on the dialogMessage view found in the
        // given view.
        super.onViewCreated(view, bundle);
        ((TextView) view.findViewById(Ids.dialogMessage)).setText(Strings.redirectionMessage);
    }

    @Override
    public void onPrimaryButtonClick() {
        // Base handling runs before the listener is told to continue.
        super.onPrimaryButtonClick();
        if (listener != null) {
            listener.onContinue();
        }
    }

    @Override
    public int getContentLayout() {
        return Layouts.redirectionDialog;
    }
    @Override
    public View.OnClickListener getSecondaryButtonListener() {
        // Each call builds a new click listener, and it looks up the dialog's listener at click
        // time rather than when it is built.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getListener(PlayStoreRedirectionDialog.this) != null) {
                    getListener(PlayStoreRedirectionDialog.this).onCancel();
                }
            }
        };
    }

    @Override
    public String getPrimaryButtonText() {
        return getString(Strings.redirectionPrimaryButton);
    }

    @Override
    public String getSecondaryButtonText() {
        return getString(Strings.redirectionSecondaryButton);
    }
}
