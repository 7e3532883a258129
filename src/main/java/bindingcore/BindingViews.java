/*
 * Static holder around the library's child lookup.
 */
package bindingcore;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/**
 * Child lookup for the login bindings.
 */
public final class BindingViews {
    /**
     * Private so the holder is never instantiated.
     */
    private BindingViews() {
    }

    public static View findChildViewById(View rootView, int id) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
