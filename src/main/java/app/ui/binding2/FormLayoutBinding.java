/*
 * Binds a ConstraintLayout form with eleven required children: two text views, three buttons, four
 * text fields, a RecyclerView and a ScrollView. bind checks them in one fixed sequence, with each
 * lookup nested inside the success of the one before. The object is created only when all eleven
 * are present, and the first absent view ends the search with an exception naming its id.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.textfield.AndesTextfield;

import res.LayoutIds;
import res.ViewIds;

public final class FormLayoutBinding implements androidx.viewbinding.ViewBinding {

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView firstTextView;

    @NonNull
    public final AndesButton firstButton;

    /**
     * Fields are declared out of numeric order, with second before first and fourth before third.
     * The constructor assigns each field by name, so the declaration order has no meaning.
     */
    @NonNull
    public final AndesTextfield secondTextfield;

    @NonNull
    public final AndesTextfield firstTextfield;

    @NonNull
    public final AndesTextfield fourthTextfield;

    @NonNull
    public final AndesTextfield thirdTextfield;

    @NonNull
    public final AndesButton secondButton;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ScrollView viewContent;

    @NonNull
    public final AndesButton thirdButton;

    /**
     * Four parameters are AndesTextfield and three are AndesButton, so passing them in the wrong
     * order compiles but fills the wrong fields. The argument order must match bind's lookup
     * sequence.
     */
    public FormLayoutBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textView, @NonNull AndesButton andesButton, @NonNull AndesTextfield andesTextfield, @NonNull AndesTextfield andesTextfield2, @NonNull AndesTextfield andesTextfield3, @NonNull AndesTextfield andesTextfield4, @NonNull AndesButton andesButton2, @NonNull RecyclerView recyclerView, @NonNull TextView textView2, @NonNull ScrollView scrollView, @NonNull AndesButton andesButton3) {
        this.rootView = constraintLayout;
        this.firstTextView = textView;
        this.firstButton = andesButton;
        this.firstTextfield = andesTextfield;
        this.secondTextfield = andesTextfield2;
        this.thirdTextfield = andesTextfield3;
        this.fourthTextfield = andesTextfield4;
        this.secondButton = andesButton2;
        this.recyclerView = recyclerView;
        this.textView = textView2;
        this.viewContent = scrollView;
        this.thirdButton = andesButton3;
    }

    @NonNull
    public static FormLayoutBinding bind(@NonNull View view) {
        // id holds the last looked-up view id for the error message
        int id = ViewIds.formFirstTextView;
        // Each cast assumes the view under that id has the stated type. A mismatch throws
        // ClassCastException, not the missing-view exception.
        TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = ViewIds.formFirstButton;
            AndesButton andesButton = (AndesButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (andesButton != null) {
                id = ViewIds.formFirstTextfield;
                AndesTextfield andesTextfield = (AndesTextfield) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (andesTextfield != null) {
                    id = ViewIds.formSecondTextfield;
                    AndesTextfield andesTextfield2 = (AndesTextfield) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (andesTextfield2 != null) {
                        id = ViewIds.formThirdTextfield;
                        AndesTextfield andesTextfield3 = (AndesTextfield) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (andesTextfield3 != null) {
                            id = ViewIds.formFourthTextfield;
                            AndesTextfield andesTextfield4 = (AndesTextfield) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (andesTextfield4 != null) {
                                id = ViewIds.formSecondButton;
                                AndesButton andesButton2 = (AndesButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (andesButton2 != null) {
                                    id = ViewIds.formRecyclerView;
                                    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (recyclerView != null) {
                                        id = ViewIds.formTextView;
                                        // This second TextView is stored in the field textView,
                                        // separate from firstTextView, which was found first.
                                        TextView textView2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (textView2 != null) {
                                            id = ViewIds.formScrollView;
                                            // The lookup order decides which id gets reported. If
                                            // both the ScrollView and thirdButton are missing,
                                            // only formScrollView appears in the message.
                                            ScrollView scrollView = (ScrollView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (scrollView != null) {
                                                id = ViewIds.formThirdButton;
                                                AndesButton andesButton3 = (AndesButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (andesButton3 != null) {
                                                    // The root is cast only after all eleven children
                                                    // are found, so a root of the wrong type shows up as
                                                    // ClassCastException at the very end.
                                                    return new FormLayoutBinding((ConstraintLayout) view, textView, andesButton, andesTextfield, andesTextfield2, andesTextfield3, andesTextfield4, andesButton2, recyclerView, textView2, scrollView, andesButton3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if the first three lookups succeed and formSecondTextfield is absent, id holds
        // that value, and the message is the fixed prefix followed by its full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static FormLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false whatever z is, so the view returned is the form's own root. A
        // non-null viewGroup only supplies layout params.
        View inflate = layoutInflater.inflate(LayoutIds.formLayout, viewGroup, false);
        if (z) {
            // viewGroup must be non-null whenever z is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the ConstraintLayout passed to the constructor, typed more narrowly than the
        // View that ViewBinding declares.
        return this.rootView;
    }
}
