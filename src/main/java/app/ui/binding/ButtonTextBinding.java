/*
 * Binds a layout that holds one Button and one TextView. bind finds both under the given root in
 * that order and throws naming the first that is absent; inflate attaches the layout's views to a
 * required parent and binds that parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.resources.ViewIds;

public final class ButtonTextBinding implements ViewBinding {
    public final View rootView;

    public final Button button;

    public final TextView text;

    public ButtonTextBinding(View rootView, Button button, TextView text) {
        this.rootView = rootView;
        this.button = button;
        this.text = text;
    }

    public static ButtonTextBinding bind(View rootView) {
        // Holds the id of the child being looked up, reported if it is missing.
        int id;
        // The button is looked up before the text, so if both are missing, the message names the
        // button's id.
        missingId: {
            id = ViewIds.buttonTextButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }
            id = ViewIds.buttonTextText;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }
            return new ButtonTextBinding(rootView, button, text);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * root serves as both the attach target and the binding root: the inflated children are added
     * to it before bind searches it.
     */
    public static ButtonTextBinding inflate(LayoutInflater from, ViewGroup root) {
        if (root == null) {
            throw new NullPointerException("parent");
        }
        from.inflate(LayoutIds.buttonText, root);
        return bind(root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
