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
 * A full screen modal: a dialog over the whole screen with its title over a content container. A
 * subclass names its own layout, or 0 for the default one (the content container under the id that
 * FloxFullScreenModal looks up). Written from its caller (FloxFullScreenModal).
 */
public abstract class BaseFullScreenModal extends DialogFragment {

    public abstract int getLayoutId();

    public abstract String getTitle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() != 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        final LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView title = new TextView(inflater.getContext());
        title.setText(getTitle());
        root.addView(title);
        final FrameLayout content = new FrameLayout(inflater.getContext());
        content.setId(ViewIds.contentContainer);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return root;
    }

    /**
     * Lays the modal's view out over the whole window once it is shown.
     */
    public void applyScreenOrientation(View view) {
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
