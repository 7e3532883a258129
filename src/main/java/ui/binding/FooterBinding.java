/*
 * View binding for a footer layout with a button, an icon, a title and a subtitle under a
 * ConstraintLayout root. inflate creates the layout and passes it to bind. bind looks up each
 * child by id and fails with the resource name of the first one it cannot find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.authentication.AuthenticationLayoutIds;
import com.quanerex.android.authentication.AuthenticationResourceIds;

public final class FooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AndesButton button;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final SelteTec subtitle;
    @NonNull
    public final SelteTec title;

    public FooterBinding(@NonNull ConstraintLayout rootView, @NonNull AndesButton button, @NonNull ImageView icon, @NonNull SelteTec title, @NonNull SelteTec subtitle) {
        this.rootView = rootView;
        this.button = button;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached and adds the root with addView instead; with attachToParent
        // true a null parent makes that call throw NullPointerException.
        View root = inflater.inflate(AuthenticationLayoutIds.idOne, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FooterBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attachment, so the root gets no layout parameters from a
        // parent.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static FooterBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a failed lookup it still names the missing
        // view for the error message.
        int id = AuthenticationResourceIds.idOne;
        AndesButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = AuthenticationResourceIds.idTwo;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon != null) {
                id = AuthenticationResourceIds.idThree;
                SelteTec title = ViewBindings.findChildViewById(rootView, id);
                if (title != null) {
                    id = AuthenticationResourceIds.idFour;
                    SelteTec subtitle = ViewBindings.findChildViewById(rootView, id);
                    if (subtitle != null) {
                        // The root is cast to ConstraintLayout, so a root of another type throws
                        // ClassCastException.
                        return new FooterBinding((ConstraintLayout)rootView, button, icon, title, subtitle);
                    }
                }
            }
        }

        // Reached only when a lookup returned null; getResourceName turns the failing id into a
        // readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
