/*
 * Binds a text row: inflate creates R.layout.text, and bind casts the root to ConstraintLayout and
 * requires one child, text_view, throwing NullPointerException with its resource name when it is
 * absent.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.jaltebex.textview.SelteTec;

import ids.R;

public final class TextBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * Same object as rootLayout, because bind passes the root for both.
     */
    public final ConstraintLayout selvoViaLabelItem;
    public final SelteTec selvoViaMenuItemText;

    public TextBinding(ConstraintLayout rootLayout, ConstraintLayout containerLayout, SelteTec textView) {
        this.rootLayout = rootLayout;
        this.selvoViaLabelItem = containerLayout;
        this.selvoViaMenuItemText = textView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates unattached so bind receives the new root, then adds it to parent only when asked;
     * true with a null parent fails at addView.
     */
    public static TextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextBinding bind(View rootView) {
        // The cast runs before the lookup, so a wrong root type throws ClassCastException even
        // when text_view exists.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int i = R.id.text_view;
        SelteTec selteTec = (SelteTec) ViewBindings.findChildViewById(rootView, i);
        if (selteTec == null) {
            String missingId = rootView.getResources().getResourceName(i);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return new TextBinding(constraintLayout, constraintLayout, selteTec);
    }
}
