/*
 * Gives typed access to a layout made of a ConstraintLayout root and one required AndesTextfield.
 * inflate creates the root, optionally adds it to parent and passes it to bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.textfield.AndesTextfield;

/**
 * Binding for text field layout.
 */
public final class TextfieldBinding implements ViewBinding {

    public final ConstraintLayout root;

    /**
     * The same object as root, because bind passes the root for both.
     */
    public final ConstraintLayout contentLayout;
    public final AndesTextfield textField;

    public TextfieldBinding(
            ConstraintLayout root,
            ConstraintLayout contentLayout,
            AndesTextfield textField) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.textField = textField;
    }

    public static TextfieldBinding bind(View view) {
        int id;
        // The cast runs before the lookup, so a wrong root type throws ClassCastException rather
        // than the missing-view error.
        ConstraintLayout root = (ConstraintLayout) view;
        id = ViewIds.textfieldInput;
        AndesTextfield textField = (AndesTextfield) ViewBindings.findChildViewById(view, id);
        // This is the only lookup. If it fails, id still holds textfieldInput and the message
        // names that view.
        if (textField != null) {
            return new TextfieldBinding(root, root, textField);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static TextfieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.textfield, parent, false);
        if (attach) {
            // parent must be non-null when attach is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
