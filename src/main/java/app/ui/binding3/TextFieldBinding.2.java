/*
 * Binds a ConstraintLayout-rooted text-field view tree to typed references for a label, an
 * AndesEditText input, helper and error texts, an icon and three ConstraintLayout slots. The bind
 * method casts the root, exposes it as both root and content layout, then looks up eight children
 * in a flat sequence. Each lookup throws right away with the resource name of the id it did not
 * find. The inflate method builds the layout unattached, adds it to the parent when requested, and
 * binds the inflated view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.textfield.AndesEditText;

public final class TextFieldBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    /**
     * The same object as rootView. bind passes the cast root for both parameters.
     */
    public final ConstraintLayout contentLayout;

    public final TextView labelText;

    /**
     * Must be an AndesEditText or subclass, or the cast in bind throws ClassCastException.
     */
    public final AndesEditText inputField;

    /**
     * helperText and errorText are both plain TextViews and are required by bind, even if the
     * layout shows only one of them at a time.
     */
    public final TextView helperText;

    public final ImageView iconImage;

    public final TextView errorText;

    /**
     * One of three required child ConstraintLayouts, looked up in order one, two, three after the
     * text and icon views.
     */
    public final ConstraintLayout slotOne;

    public final ConstraintLayout slotTwo;

    public final ConstraintLayout slotThree;

    /**
     * Several parameters share the types TextView and ConstraintLayout, so a misordered direct
     * call would compile. bind passes them in declaration order.
     */
    public TextFieldBinding(
            ConstraintLayout root,
            ConstraintLayout contentLayout,
            TextView labelText,
            AndesEditText inputField,
            TextView helperText,
            ImageView iconImage,
            TextView errorText,
            ConstraintLayout slotOne,
            ConstraintLayout slotTwo,
            ConstraintLayout slotThree) {
        this.rootView = root;
        this.contentLayout = contentLayout;
        this.labelText = labelText;
        this.inputField = inputField;
        this.helperText = helperText;
        this.iconImage = iconImage;
        this.errorText = errorText;
        this.slotOne = slotOne;
        this.slotTwo = slotTwo;
        this.slotThree = slotThree;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Eight lookups, each followed by its own null check. The first missing id ends the method, so
     * later lookups are never tried. For example, if errorText is absent, slotOne through
     * slotThree are not searched.
     */
    public static TextFieldBinding bind(View view) {
        // Throws ClassCastException before any lookup if the given view is not a ConstraintLayout.
        ConstraintLayout root = (ConstraintLayout) view;

        // The root is reused as the content layout, and no separate lookup is made.
        ConstraintLayout contentLayout = root;
        int id;

        id = ViewIds.textFieldLabelText;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.textFieldInputField;
        AndesEditText inputField = (AndesEditText) ViewBindings.findChildViewById(view, id);
        if (inputField == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.textFieldHelperText;
        TextView helperText = (TextView) ViewBindings.findChildViewById(view, id);
        if (helperText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.textFieldIconImage;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconImage == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.textFieldErrorText;
        TextView errorText = (TextView) ViewBindings.findChildViewById(view, id);
        if (errorText == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.textFieldSlotOne;
        ConstraintLayout slotOne = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (slotOne == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.textFieldSlotTwo;
        ConstraintLayout slotTwo = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (slotTwo == null) {
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        id = ViewIds.textFieldSlotThree;
        ConstraintLayout slotThree = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        // The final check is positive. Reaching the constructor means all eight children were
        // found.
        if (slotThree != null) {
            return new TextFieldBinding(
                    root,
                    contentLayout,
                    labelText,
                    inputField,
                    helperText,
                    iconImage,
                    errorText,
                    slotOne,
                    slotTwo,
                    slotThree);
        }
        // Reached only when slotThree is missing. Every earlier miss has already thrown in its own
        // block.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns a binding rooted at the inflated view itself, not at parent. parent must be non-null
     * when attachToParent is true.
     */
    public static TextFieldBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false uses parent only for layout parameters, so adding the view is left to
        // the check below.
        View root = inflater.inflate(LayoutIds.textField, parent, false);
        // When this is false, the caller receives a detached view tree and must add getRoot to a
        // hierarchy itself.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
