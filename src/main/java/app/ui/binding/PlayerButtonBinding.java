/*
 * Binds the Layouts.playerButton layout, a LinearLayout root holding a title text and a
 * BasePlayerButtonComponent. bind finds the title first and the button second, throws a
 * NullPointerException naming whichever id is missing, and casts the root to LinearLayout only
 * when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.LayoutIds;
import resources.Layouts;

import com.quanerex.android.mplay_tv.app.player.uicomponents.button.BasePlayerButtonComponent;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlayerButtonBinding implements ViewBinding {
    @NonNull
    public final BasePlayerButtonComponent playerButton;

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView titleText;

    /**
     * The title text comes before the button in the argument list, matching bind's lookup order.
     */
    public PlayerButtonBinding(@NonNull LinearLayout linearLayout, @NonNull TextView textView, @NonNull BasePlayerButtonComponent basePlayerButtonComponent) {
        this.rootView = linearLayout;
        this.titleText = textView;
        this.playerButton = basePlayerButtonComponent;
    }

    @NonNull
    public static PlayerButtonBinding bind(@NonNull View view) {
        int i = LayoutIds.playerButtonTitle;
        // A view found under this id that is not a TextView raises ClassCastException instead of
        // the missing-view message.
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        i = LayoutIds.playerButtonButton;
        BasePlayerButtonComponent basePlayerButtonComponent = (BasePlayerButtonComponent) ViewBindings.findChildViewById(view, i);
        if (basePlayerButtonComponent != null) {
            return new PlayerButtonBinding((LinearLayout) view, textView, basePlayerButtonComponent);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    public static PlayerButtonBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies only layout parameters; attaching happens through addView, which
        // needs a non-null viewGroup when attachToParent is true.
        View inflate = layoutInflater.inflate(Layouts.playerButton, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
