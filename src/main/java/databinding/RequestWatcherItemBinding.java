/*
 * Binds request_watcher_item, a LinearLayout row with four text views: a header type shown in a
 * SelteTec view, plus path, status and timestamp in plain TextViews. inflate builds the row,
 * attaches it if asked, and passes the root to bind. bind looks up the four IDs in a fixed order
 * and throws on the first missing one, so a row binding exists only when every view is present.
 * Callers fill the four public fields directly.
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
 * View binding of layout/request_watcher_item.xml, written from its callers.
 */
public final class RequestWatcherItemBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final com.quanerex.android.jaltebex.textview.SelteTec tvAlneRixHeaderType;
    @NonNull
    public final android.widget.TextView tvAlneRixPath;
    @NonNull
    public final android.widget.TextView tvAlneRixStatus;
    @NonNull
    public final android.widget.TextView tvAlneRixTimestamp;

    private RequestWatcherItemBinding(android.widget.LinearLayout rootView, com.quanerex.android.jaltebex.textview.SelteTec tvAlneRixHeaderType, android.widget.TextView tvAlneRixPath, android.widget.TextView tvAlneRixStatus, android.widget.TextView tvAlneRixTimestamp) {
        this.rootView = rootView;
        this.tvAlneRixHeaderType = tvAlneRixHeaderType;
        this.tvAlneRixPath = tvAlneRixPath;
        this.tvAlneRixStatus = tvAlneRixStatus;
        this.tvAlneRixTimestamp = tvAlneRixTimestamp;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RequestWatcherItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RequestWatcherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The row gets the parent's layout params but is not attached, so its own root is
        // returned; it is added to parent only when attachToParent is true.
        View root = inflater.inflate(R.layout.request_watcher_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RequestWatcherItemBinding bind(@NonNull View rootView) {
        // The local is typed SelteTec, so the view under this ID must be that class or a subclass,
        // or the assignment throws ClassCastException.
        com.quanerex.android.jaltebex.textview.SelteTec tvAlneRixHeaderType = ViewBindings.findChildViewById(rootView, R.id.tv_alne_rix_header_type);
        if (tvAlneRixHeaderType == null) {
            throw missing(rootView, R.id.tv_alne_rix_header_type);
        }
        android.widget.TextView tvAlneRixPath = ViewBindings.findChildViewById(rootView, R.id.tv_alne_rix_path);
        if (tvAlneRixPath == null) {
            throw missing(rootView, R.id.tv_alne_rix_path);
        }
        android.widget.TextView tvAlneRixStatus = ViewBindings.findChildViewById(rootView, R.id.tv_alne_rix_status);
        if (tvAlneRixStatus == null) {
            throw missing(rootView, R.id.tv_alne_rix_status);
        }
        android.widget.TextView tvAlneRixTimestamp = ViewBindings.findChildViewById(rootView, R.id.tv_alne_rix_timestamp);
        // The timestamp is checked last; when several IDs are missing, the exception names only
        // the first in order, starting with the header type.
        if (tvAlneRixTimestamp == null) {
            throw missing(rootView, R.id.tv_alne_rix_timestamp);
        }
        return new RequestWatcherItemBinding((android.widget.LinearLayout) rootView, tvAlneRixHeaderType, tvAlneRixPath, tvAlneRixStatus, tvAlneRixTimestamp);
    }

    /**
     * A missing path view, for example, gives the fixed text followed by the ID's full resource
     * name, of the form package:id/tv_alne_rix_path.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
