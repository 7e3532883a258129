/*
 * Wraps a ConstraintLayout holding one spinner; ListFabBinding builds it from its spinner
 * container through bind.
 */
package app.ui.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.ui.widgets.MeliSpinner;

import androidx.viewbinding.ViewBindings;

import bindingcore.RootBinding;
import res.ViewIds;

public final class SpinnerBinding implements RootBinding {
    public final ConstraintLayout rootView;

    public final MeliSpinner spinner;

    public SpinnerBinding(ConstraintLayout rootView, MeliSpinner spinner) {
        this.rootView = rootView;
        this.spinner = spinner;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up the single spinner child. If it is absent, the exception names its id; if the root
     * is not a ConstraintLayout, the cast throws ClassCastException.
     */
    public static SpinnerBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.spinnerSpinner;
            MeliSpinner spinner = (MeliSpinner) ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            return new SpinnerBinding((ConstraintLayout) rootView, spinner);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
