/*
 * Binds the JSON viewer layout, a ScrollView around one TextView, to a typed holder. inflate
 * inflates detached, optionally adds the root to the parent, and then runs bind. bind requires the
 * text child and fails fast with a NullPointerException naming the missing resource, so a returned
 * binding always has a non-null text.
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
 * View binding of layout/core_layout_json_viewer.xml, written from its callers.
 */
public final class CoreLayoutJsonViewerBinding implements ViewBinding {
    @NonNull
    private final android.widget.ScrollView rootView;
    @NonNull
    public final android.widget.TextView text;

    private CoreLayoutJsonViewerBinding(android.widget.ScrollView rootView, android.widget.TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public android.widget.ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static CoreLayoutJsonViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoreLayoutJsonViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.core_layout_json_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CoreLayoutJsonViewerBinding bind(@NonNull View rootView) {
        // ViewBindings.findChildViewById searches the root's descendants but not the root itself,
        // and returns null when none has this id.
        android.widget.TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
        if (text == null) {
            throw missing(rootView, R.id.text);
        }
        // The root cast comes only after the child check, so a missing text is reported before a
        // wrong root type would be.
        return new CoreLayoutJsonViewerBinding((android.widget.ScrollView) rootView, text);
    }

    /**
     * Builds the exception rather than throwing it, so callers write throw missing(...);
     * getResourceName gives the id in package:type/entry form, which reads better than the raw
     * number.
     */
    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
