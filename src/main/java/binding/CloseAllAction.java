/*
 * Wraps the summary layout. inflate creates it, and bind looks up its recycler view and the app
 * bar include, binding the include with its own binding class. A missing required child ends in a
 * NullPointerException that names the resource.
 */
package binding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;
/**
 * View binding of layout/request_watcher_summary.xml, written from its callers.
 */
public final class CloseAllAction implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final databinding.RequestWatcherAppbarBinding appbarLayout;

    private CloseAllAction(android.widget.LinearLayout rootView, androidx.recyclerview.widget.RecyclerView recyclerView, databinding.RequestWatcherAppbarBinding appbarLayout) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.appbarLayout = appbarLayout;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CloseAllAction inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloseAllAction inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the parent only lends layout params; the root is
        // added by hand below when asked.
        View root = inflater.inflate(R.layout.request_watcher_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloseAllAction bind(@NonNull View rootView) {
        androidx.recyclerview.widget.RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        // Children are checked in this order, so when both are missing, the recycler view is the
        // one reported.
        if (recyclerView == null) {
            throw missing(rootView, R.id.recycler_view);
        }
        View appbarLayoutView = ViewBindings.findChildViewById(rootView, R.id.appbar_layout);
        if (appbarLayoutView == null) {
            throw missing(rootView, R.id.appbar_layout);
        }
        databinding.RequestWatcherAppbarBinding appbarLayout = databinding.RequestWatcherAppbarBinding.bind(appbarLayoutView);
        // The root is cast to LinearLayout, so a layout whose root is another type fails here with
        // a ClassCastException.
        return new CloseAllAction((android.widget.LinearLayout) rootView, recyclerView, appbarLayout);
    }

    /**
     * Returns the exception rather than throwing it, so each throw stays visible at its call site
     * in bind.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
