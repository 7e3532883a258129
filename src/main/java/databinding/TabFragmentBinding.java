/*
 * Binds tab_fragment, a FrameLayout that holds a RecyclerView, an empty-list TextView and a
 * progress bar. inflate builds the tree and hands its root to bind. bind requires all three
 * children in that order and throws on the first one missing. The fields then give callers the
 * list, the empty-list text and the progress bar without further lookups.
 */
package databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;
/**
 * View binding of layout/tab_fragment.xml, written from its callers.
 */
public final class TabFragmentBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvTabFragment;
    @NonNull
    public final android.widget.TextView tvEmptyList;
    @NonNull
    public final android.widget.ProgressBar progressIndicator;

    private TabFragmentBinding(android.widget.FrameLayout rootView, androidx.recyclerview.widget.RecyclerView rvTabFragment, android.widget.TextView tvEmptyList, android.widget.ProgressBar progressIndicator) {
        this.rootView = rootView;
        this.rvTabFragment = rvTabFragment;
        this.tvEmptyList = tvEmptyList;
        this.progressIndicator = progressIndicator;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent for layout params but is not told to attach, so it returns
        // this layout's root for bind.
        View root = inflater.inflate(R.layout.tab_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabFragmentBinding bind(@NonNull View rootView) {
        // Lookups run in the order list, empty text, progress bar; when several IDs are missing,
        // only the first in this order is named.
        androidx.recyclerview.widget.RecyclerView rvTabFragment = ViewBindings.findChildViewById(rootView, R.id.rv_tab_fragment);
        if (rvTabFragment == null) {
            throw missing(rootView, R.id.rv_tab_fragment);
        }
        android.widget.TextView tvEmptyList = ViewBindings.findChildViewById(rootView, R.id.tv_empty_list);
        if (tvEmptyList == null) {
            throw missing(rootView, R.id.tv_empty_list);
        }
        android.widget.ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, R.id.progress_indicator);
        if (progressIndicator == null) {
            throw missing(rootView, R.id.progress_indicator);
        }
        // Each child was checked for null above, so the @NonNull fields hold; only the cast of the
        // root to FrameLayout can still fail.
        return new TabFragmentBinding((android.widget.FrameLayout) rootView, rvTabFragment, tvEmptyList, progressIndicator);
    }

    /**
     * Creates the exception for the caller to throw, with the ID's resource name in its message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
