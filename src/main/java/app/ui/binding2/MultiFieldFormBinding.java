/*
 * Binds a ConstraintLayout form made of a button, three text fields and a switch. bind finds the
 * five children in a fixed order, nesting each lookup inside the previous success, and builds the
 * binding only when all five are present. The inflate overloads inflate the layout and delegate to
 * bind.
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

public final class MultiFieldFormBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AndesButton button;

    @NonNull
    public final AndesTextfield firstField;

    /**
     * Declared between the first and second text fields, but the switch is looked up after the
     * second text field, and the constructor takes it fourth.
     */
    @NonNull
    public final AndesSwitch toggleSwitch;

    @NonNull
    public final AndesTextfield secondField;

    @NonNull
    public final AndesTextfield thirdField;

    /**
     * Three AndesTextfield parameters share a type, so a reordering compiles without error. The
     * first, second and third fields must come in bind's lookup order.
     */
    public MultiFieldFormBinding(@NonNull ConstraintLayout constraintLayout, @NonNull AndesButton andesButton, @NonNull AndesTextfield andesTextfield, @NonNull AndesTextfield andesTextfield2, @NonNull AndesSwitch andesSwitch, @NonNull AndesTextfield andesTextfield3) {
        this.rootView = constraintLayout;
        this.button = andesButton;
        this.firstField = andesTextfield;
        this.secondField = andesTextfield2;
        this.toggleSwitch = andesSwitch;
        this.thirdField = andesTextfield3;
    }

    @NonNull
    public static MultiFieldFormBinding bind(@NonNull View view) {
        // id holds the last looked-up view id for the error message
        int id = ViewIds.multiFieldButton;
        AndesButton andesButton = (AndesButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (andesButton != null) {
            id = ViewIds.multiFieldFirstTextfield;
            AndesTextfield andesTextfield = (AndesTextfield) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (andesTextfield != null) {
                id = ViewIds.multiFieldSecondTextfield;
                AndesTextfield andesTextfield2 = (AndesTextfield) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (andesTextfield2 != null) {
                    id = ViewIds.multiFieldSwitch;
                    AndesSwitch andesSwitch = (AndesSwitch) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (andesSwitch != null) {
                        id = ViewIds.multiFieldThirdTextfield;
                        AndesTextfield andesTextfield3 = (AndesTextfield) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (andesTextfield3 != null) {
                            return new MultiFieldFormBinding((ConstraintLayout) view, andesButton, andesTextfield, andesTextfield2, andesSwitch, andesTextfield3);
                        }
                    }
                }
            }
        }
        // Example: if both the switch and the third text field are absent, the search stops at the
        // switch, so only ViewIds.multiFieldSwitch is named in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static MultiFieldFormBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates without a parent, so no layout params from a container are applied and nothing
        // is attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static MultiFieldFormBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflating without attaching keeps the return value as the form root itself, which bind
        // then casts to ConstraintLayout.
        View inflate = layoutInflater.inflate(LayoutIds.multiFieldFormLayout, viewGroup, false);
        if (z) {
            // When z is true, viewGroup must be non-null.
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
