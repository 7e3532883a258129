/*
 * Binds the JSON viewer screen: a LinearLayout root with a custom JsonViewer widget and an
 * included app bar that has its own binding. inflate inflates detached, optionally attaches, and
 * calls bind. bind finds json_view, then appbar_layout, throwing a NullPointerException that names
 * the first id not found, before wrapping the app bar view with RequestWatcherAppbarBinding.bind.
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
 * View binding of layout/json_viewer.xml, written from its callers.
 */
public final class JsonViewerBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.quanerex.android.request_watcher.core.util.JsonViewer jsonView;
    @NonNull
    public final RequestWatcherAppbarBinding appbarLayout;

    private JsonViewerBinding(android.widget.LinearLayout rootView, com.quanerex.android.request_watcher.core.util.JsonViewer jsonView, RequestWatcherAppbarBinding appbarLayout) {
        this.rootView = rootView;
        this.jsonView = jsonView;
        this.appbarLayout = appbarLayout;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static JsonViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JsonViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.json_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JsonViewerBinding bind(@NonNull View rootView) {
        // The lookup's generic return is checked at this assignment, so a json_view of another
        // class fails with ClassCastException here rather than with the missing-view message.
        com.quanerex.android.request_watcher.core.util.JsonViewer jsonView = ViewBindings.findChildViewById(rootView, R.id.json_view);
        if (jsonView == null) {
            throw missing(rootView, R.id.json_view);
        }
        // The include's root is held as a plain View; its concrete type is left to the nested
        // binding.
        View appbarLayoutView = ViewBindings.findChildViewById(rootView, R.id.appbar_layout);
        if (appbarLayoutView == null) {
            throw missing(rootView, R.id.appbar_layout);
        }
        // The app bar binding is built only after both ids are found, so the root cast below is
        // the last step that can fail.
        RequestWatcherAppbarBinding appbarLayout = RequestWatcherAppbarBinding.bind(appbarLayoutView);
        return new JsonViewerBinding((android.widget.LinearLayout) rootView, jsonView, appbarLayout);
    }

    /**
     * Turns the numeric id into its package:type/entry resource name for the message.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
