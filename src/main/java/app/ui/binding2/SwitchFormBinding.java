/*
 * Holds a ConstraintLayout root with its button, text field and switch, each found once in bind
 * and stored in a final field. The inflate overloads inflate the layout and delegate to bind. bind
 * throws on the first missing child, so any instance it returns has all three views.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.switchandes.AndesSwitch;
import com.quanerex.android.jaltebex.textfield.AndesTextfield;

import res.LayoutIds;
import res.ViewIds;

public final class SwitchFormBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AndesButton button;

    @NonNull
    public final AndesTextfield textfield;

    @NonNull
    public final AndesSwitch andesSwitch;

    public SwitchFormBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AndesButton andesButton, @NonNull AndesTextfield andesTextfield, @NonNull AndesSwitch andesSwitch) {
        this.rootView = constraintLayout;
        this.button = andesButton;
        this.textfield = andesTextfield;
        this.andesSwitch = andesSwitch;
    }

    @NonNull
    public static SwitchFormBinding bind(@NonNull View view) {
        // id holds the last looked-up view id for the error message
        int id = ViewIds.actionButton;
        // Here ViewIds.actionButton is cast to AndesButton, so the inflated layout must declare
        // that id on a view of that class.
        AndesButton andesButton = (AndesButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (andesButton != null) {
            id = ViewIds.switchFormTextfield;
            AndesTextfield andesTextfield = (AndesTextfield) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (andesTextfield != null) {
                id = ViewIds.switchFormSwitch;
                AndesSwitch andesSwitch = (AndesSwitch) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (andesSwitch != null) {
                    // The root is cast to ConstraintLayout, and any other root type throws
                    // ClassCastException even when all children are found.
                    return new SwitchFormBinding((ConstraintLayout) view, andesButton, andesTextfield, andesSwitch);
                }
            }
        }
        // Example: if the text field is absent, the switch is never looked up and the message
        // names ViewIds.switchFormTextfield.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static SwitchFormBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SwitchFormBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // With attachToRoot false, the call returns the inflated root rather than viewGroup. If
        // attaching is requested, addView does it just below.
        View inflate = layoutInflater.inflate(LayoutIds.switchFormLayout, viewGroup, false);
        if (z) {
            // Requires a non-null viewGroup.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
