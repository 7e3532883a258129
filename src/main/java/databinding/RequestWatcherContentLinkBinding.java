/*
 * Binds request_watcher_content_link, a LinearLayout that holds one TextView. inflate creates the
 * tree from the layout resource and hands the root to bind. bind looks up content_link and keeps
 * it beside the root, so callers set its text through contentLink without a lookup of their own.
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
 * View binding of layout/request_watcher_content_link.xml, written from its callers.
 */
public final class RequestWatcherContentLinkBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView contentLink;

    private RequestWatcherContentLinkBinding(android.widget.LinearLayout rootView, android.widget.TextView contentLink) {
        this.rootView = rootView;
        this.contentLink = contentLink;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RequestWatcherContentLinkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RequestWatcherContentLinkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left out of the inflater call so that it returns the layout's root, which
        // bind needs, rather than the parent.
        View root = inflater.inflate(R.layout.request_watcher_content_link, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RequestWatcherContentLinkBinding bind(@NonNull View rootView) {
        // A missing content_link stops binding with the NullPointerException from missing, which
        // names the ID's resource name.
        android.widget.TextView contentLink = ViewBindings.findChildViewById(rootView, R.id.content_link);
        if (contentLink == null) {
            throw missing(rootView, R.id.content_link);
        }
        return new RequestWatcherContentLinkBinding((android.widget.LinearLayout) rootView, contentLink);
    }

    /**
     * Returns the exception rather than throwing it, so the caller's throw statement ends bind.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
