/*
 * Binds section, a LinearLayout that holds the section's title TextView. inflate builds the tree
 * and passes its root to bind. bind requires section_title and keeps it, so callers can set the
 * title without searching.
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
 * View binding of layout/section.xml, written from its callers.
 */
public final class SectionBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;
    @NonNull
    public final android.widget.TextView sectionTitle;

    private SectionBinding(android.widget.LinearLayout rootView, android.widget.TextView sectionTitle) {
        this.rootView = rootView;
        this.sectionTitle = sectionTitle;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Because nothing is attached here, the inflater returns this layout's root; when
        // attachToParent is true, the root is added to parent afterwards.
        View root = inflater.inflate(R.layout.section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SectionBinding bind(@NonNull View rootView) {
        // The title is the only required child, and its absence throws through missing before the
        // binding is built.
        android.widget.TextView sectionTitle = ViewBindings.findChildViewById(rootView, R.id.section_title);
        if (sectionTitle == null) {
            throw missing(rootView, R.id.section_title);
        }
        // The root must be a LinearLayout; any other root type throws ClassCastException at this
        // cast.
        return new SectionBinding((android.widget.LinearLayout) rootView, sectionTitle);
    }

    private static NullPointerException missing(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
