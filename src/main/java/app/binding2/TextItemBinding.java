package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.Ids;
import app.res.Layouts;

/**
 * View binding for a layout with a single text view.
 */
public final class TextItemBinding implements ViewBinding {

    /**
     * When built through inflate, this is the parent passed in, not the inflated layout's own root
     * view.
     */
    @NonNull
    public final View rootView;

    @NonNull
    public final TextView textView;

    public TextItemBinding(@NonNull final View rootView,
                           @NonNull final TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Binds the view given the root view.
     *
     * @param rootView the root view given
     * @return the TextItemBinding instance.
     */
    @NonNull
    public static TextItemBinding bind(@NonNull final View rootView) {
        // Searches rootView and its descendants for the text ID. Here the root itself is not
        // required to be a TextView.
        final TextView textView = ViewBindings.findChildViewById(rootView, Ids.text);

        if (textView == null) {
            throw new NullPointerException(
                    "Missing required view with ID: " +
                            rootView.getResources().getResourceName(Ids.text));
        }

        return new TextItemBinding(rootView, textView);
    }

    /**
     * Inflates the view given the layoutInflater and parent view group.
     *
     * @param inflater the layoutInflater
     * @param parent   the parent view group
     * @return the TextItemBinding instance.
     */
    @NonNull
    public static TextItemBinding inflate(@NonNull final LayoutInflater inflater,
                                          @NonNull final ViewGroup parent) {
        // Runtime guard, because the @NonNull annotation alone does not stop Java callers from
        // passing null.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Inflating into parent attaches the layout to it, so binding starts from parent and the
        // binding's root is parent.
        inflater.inflate(Layouts.text_item, parent);
        return bind(parent);
    }
}
