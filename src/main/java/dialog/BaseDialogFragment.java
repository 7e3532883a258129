package dialog;

import androidx.fragment.app.DialogFragment;

/**
 * The dialogs of the remedy and PDF screens (written from its callers, which build their dialog
 * in onCreateDialog).
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
