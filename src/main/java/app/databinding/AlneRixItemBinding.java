/*
 * Inflates or binds the alne_rix_item layout and holds typed references to its five child views
 * under a FrameLayout root. Both inflate forms end in bind, which looks up each child by id and
 * throws a NullPointerException naming the first one missing, so a built binding never holds a
 * null view. Callers then reach the views through the public fields and the root through getRoot.
 */
package app.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;
/**
 * View binding of layout/alne_rix_item.xml, written from its callers.
 */
public final class AlneRixItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;
    @NonNull
    public final android.widget.LinearLayout clickArea;
    @NonNull
    public final com.quanerex.android.jaltebex.textview.SelteTec tvHeaderMethod;
    @NonNull
    public final android.widget.TextView tvUrl;
    @NonNull
    public final android.widget.TextView tvStatus;
    @NonNull
    public final android.widget.TextView tvTimestamp;

    /**
     * Only bind calls this, after every view has been found.
     */
    private AlneRixItemBinding(android.widget.FrameLayout rootView, android.widget.LinearLayout clickArea, com.quanerex.android.jaltebex.textview.SelteTec tvHeaderMethod, android.widget.TextView tvUrl, android.widget.TextView tvStatus, android.widget.TextView tvTimestamp) {
        this.rootView = rootView;
        this.clickArea = clickArea;
        this.tvHeaderMethod = tvHeaderMethod;
        this.tvUrl = tvUrl;
        this.tvStatus = tvStatus;
        this.tvTimestamp = tvTimestamp;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlneRixItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against any container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlneRixItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, and the root is added by hand afterwards so that the result is
        // the inflated layout rather than the parent. Attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.alne_rix_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlneRixItemBinding bind(@NonNull View rootView) {
        // Lookups run in a fixed order, so the first absent id is the one reported.
        android.widget.LinearLayout clickArea = ViewBindings.findChildViewById(rootView, R.id.click_area);
        if (clickArea == null) {
            throw missing(rootView, R.id.click_area);
        }
        com.quanerex.android.jaltebex.textview.SelteTec tvHeaderMethod = ViewBindings.findChildViewById(rootView, R.id.tv_header_method);
        if (tvHeaderMethod == null) {
            throw missing(rootView, R.id.tv_header_method);
        }
        android.widget.TextView tvUrl = ViewBindings.findChildViewById(rootView, R.id.tv_url);
        if (tvUrl == null) {
            throw missing(rootView, R.id.tv_url);
        }
        android.widget.TextView tvStatus = ViewBindings.findChildViewById(rootView, R.id.tv_status);
        if (tvStatus == null) {
            throw missing(rootView, R.id.tv_status);
        }
        android.widget.TextView tvTimestamp = ViewBindings.findChildViewById(rootView, R.id.tv_timestamp);
        if (tvTimestamp == null) {
            throw missing(rootView, R.id.tv_timestamp);
        }
        // The cast assumes the layout's root is a FrameLayout; any other root type throws
        // ClassCastException.
        return new AlneRixItemBinding((android.widget.FrameLayout) rootView, clickArea, tvHeaderMethod, tvUrl, tvStatus, tvTimestamp);
    }

    private static NullPointerException missing(View rootView, int id) {
        // getResourceName gives the full package:type/name form of the id for the message.
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
