package modals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quanerex.android.flox.engine.ViewIds;

/**
 * A card modal: a dialog with its title over a content container. A subclass names its own layout,
 * or 0 for the default one (the root and the content container under the ids that FloxModal looks
 * up). Written from its caller (FloxModal).
 */
public abstract class BaseModal extends DialogFragment {

    public abstract int getLayoutId();

    public abstract String getTitle();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        final LinearLayout root = new LinearLayout(inflater.getContext());
        root.setId(ViewIds.rootContainer);
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView title = new TextView(inflater.getContext());
        title.setText(getTitle());
        root.addView(title);
        final FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(ViewIds.modalContainer);
        root.addView(content);
        return root;
    }
}
