/*
 * Binds a two-view layout, item_image_text, made of an image and a text label, resolving its ids
 * through a different R class from the other bindings. inflate attaches the layout to a required
 * parent and binds from that parent, and bind throws, naming the missing id, when either view is
 * absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

public final class ItemImageTextBinding implements ViewBinding {
    public final View root;
    public final ImageView image;
    public final TextView label;

    /**
     * Stores the three references as given; bind is the only place shown that supplies them.
     */
    public ItemImageTextBinding(View r,  ImageView img, TextView text) {
        root = r;
        image = img;
        label = text;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static ItemImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) throw new NullPointerException("parent");
        // The layout id comes from the imported com.quanerex.android.mplay_tv.R, not from
        // resources.R.
        int layoutId = R.layout.item_image_text;
        inflater.inflate(layoutId, parent);
        return bind(parent);
    }

    public static ItemImageTextBinding bind(View root) {
        int id;
        // The image field is filled from R.id.label_icon, and it is checked before the label, so
        // if both are missing the message names label_icon.
        ImageView image = ViewBindings.findChildViewById(root, id = R.id.label_icon);
        if (image != null) {
            TextView label = ViewBindings.findChildViewById(root, id = R.id.label);
            if (label != null) {
                return new ItemImageTextBinding(root, image, label);
            }
        }
        // id holds whichever of the two ids failed last, and its resource name goes into the
        // message.
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
