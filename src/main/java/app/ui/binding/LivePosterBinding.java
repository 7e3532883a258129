/*
 * Wraps a layout whose root is itself a LivePosterComponent. bind only rejects null and casts,
 * with no child lookups; inflate builds the view detached, optionally adds it to the parent, then
 * binds it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import app.resources.LayoutIds;

import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.LivePosterComponent;

public final class LivePosterBinding implements ViewBinding {
    public final LivePosterComponent root;

    public LivePosterBinding(LivePosterComponent root) {
        this.root = root;
    }

    public static LivePosterBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // A root of any other class fails here with ClassCastException.
        return new LivePosterBinding((LivePosterComponent)view);
    }

    public static LivePosterBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.livePoster, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public LivePosterComponent getRoot() {
        return root;
    }
}
