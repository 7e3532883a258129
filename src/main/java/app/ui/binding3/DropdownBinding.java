/*
 * Binds an existing view tree to typed references for a dropdown widget, a text input, two icons,
 * a divider and a ConstraintLayout container. The bind method looks up six children by id in a
 * fixed nested order and throws with the resource name of the first one missing. The inflate
 * method inflates the layout into a required parent and binds that parent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.dropdown.AndesDropdownStandalone;

public final class DropdownBinding implements ViewBinding {

    public final View rootView;

    public final AndesDropdownStandalone dropdown;

    public final EditText inputField;

    public final ImageView iconEnd;

    public final View divider;

    public final ConstraintLayout containerLayout;

    /**
     * Declared last among the fields, yet it is the second constructor parameter and the first
     * view bind looks up.
     */
    public final ImageView iconStart;

    /**
     * Parameter order differs from field order: iconStart comes right after rootView. Direct
     * callers must follow this order, because several parameters share the type ImageView and a
     * swap would compile silently.
     */
    public DropdownBinding(
            View rootView,
            ImageView iconStart,
            AndesDropdownStandalone dropdown,
            EditText inputField,
            ImageView iconEnd,
            View divider,
            ConstraintLayout containerLayout) {
        this.rootView = rootView;
        this.iconStart = iconStart;
        this.dropdown = dropdown;
        this.inputField = inputField;
        this.iconEnd = iconEnd;
        this.divider = divider;
        this.containerLayout = containerLayout;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Six nested lookups. When one returns null, control falls through to the throw with id still
     * set to that lookup's id. For example, if iconStart, dropdown and inputField are found but
     * iconEnd is missing, the message names ViewIds.dropdownIconEnd.
     */
    public static DropdownBinding bind(View rootView) {
        int id;
        id = ViewIds.dropdownIconStart;
        ImageView iconStart = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (iconStart != null) {
            id = ViewIds.dropdownStandalone;
            AndesDropdownStandalone dropdown = (AndesDropdownStandalone) ViewBindings.findChildViewById(rootView, id);
            if (dropdown != null) {
                id = ViewIds.dropdownInputField;
                EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
                if (inputField != null) {
                    id = ViewIds.dropdownIconEnd;
                    ImageView iconEnd = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (iconEnd != null) {
                        id = ViewIds.dropdownDivider;
                        // The divider is typed as plain View, so no cast is needed and any view
                        // class is accepted.
                        View divider = ViewBindings.findChildViewById(rootView, id);
                        if (divider != null) {
                            id = ViewIds.dropdownContainerLayout;
                            ConstraintLayout containerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                            if (containerLayout != null) {
                                return new DropdownBinding(rootView, iconStart, dropdown, inputField, iconEnd, divider, containerLayout);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. Resolving id gives the message the
        // resource name instead of a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent is rejected because the layout is inflated into it and the parent becomes the
     * binding's root view.
     */
    public static DropdownBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Passing a non-null parent to two-argument inflate attaches the content to parent. The
        // binding then searches parent for all six ids.
        inflater.inflate(LayoutIds.dropdown, parent);
        return bind(parent);
    }
}
