package dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * The dialogs of the remedy and PDF screens (written from its callers). A dialog that gives a
 * content layout shows it above its primary and secondary buttons; the others build their dialog
 * in onCreateDialog.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public int getContentLayout() {
        return 0;
    }

    public String getPrimaryButtonText() {
        return null;
    }

    public String getSecondaryButtonText() {
        return null;
    }

    public View.OnClickListener getSecondaryButtonListener() {
        return null;
    }

    /**
     * The primary button closes the dialog.
     */
    public void onPrimaryButtonClick() {
        dismiss();
    }

    public void showDialog(FragmentManager fragmentManager, String tag) {
        show(fragmentManager, tag);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getContentLayout() == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(inflater.inflate(getContentLayout(), root, false));
        Button primary = new Button(inflater.getContext());
        primary.setText(getPrimaryButtonText());
        primary.setOnClickListener(v -> onPrimaryButtonClick());
        root.addView(primary);
        Button secondary = new Button(inflater.getContext());
        secondary.setText(getSecondaryButtonText());
        secondary.setOnClickListener(getSecondaryButtonListener());
        root.addView(secondary);
        return root;
    }
}
