/*
 * Binds the single-text item_title layout: inflate attaches it to a required parent and binds from
 * that parent, and bind wraps the R.id.label text view or throws, naming the id, when it is
 * missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

public final class ItemTitleBinding implements ViewBinding {
    public final View root;
    public final TextView title;

    public ItemTitleBinding(View root, TextView title) {
        this.root = root;
        this.title = title;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ItemTitleBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");

        // Resolved through com.quanerex.android.mplay_tv.R, the same R class ItemImageTextBinding
        // uses.
        int layoutId = R.layout.item_title;
        inflater.inflate(layoutId, parent);
        return bind(parent);
    }

    public static ItemTitleBinding bind(View root) {
        int id;
        // The title field is filled from R.id.label, the same id ItemImageTextBinding uses for its
        // label.
        TextView textView = ViewBindings.findChildViewById(root, id = R.id.label);
        if (textView != null) {
            return new ItemTitleBinding(root, textView);
        }
        // With a single lookup, id always holds R.id.label when this line runs.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
