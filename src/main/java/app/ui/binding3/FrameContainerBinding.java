/*
 * Gives typed access to the frame container layout, a ConstraintLayout root holding an overlay
 * view and two required FrameLayouts. inflate produces the root and passes it to bind. bind finds
 * the three children in order and throws a NullPointerException naming the first absent ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

/**
 * Binding for accessing the frame container layout.
 */
public final class FrameContainerBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final View overlay;
    public final FrameLayout frameStart;
    public final FrameLayout frameEnd;
    /**
     * bind sets this to the root itself, so content and root are one object.
     */
    public final ConstraintLayout content;

    public FrameContainerBinding(
            ConstraintLayout root,
            View overlay,
            FrameLayout frameStart,
            FrameLayout frameEnd,
            ConstraintLayout content) {
        this.root = root;
        this.overlay = overlay;
        this.frameStart = frameStart;
        this.frameEnd = frameEnd;
        this.content = content;
    }

    public static FrameContainerBinding bind(View view) {
        int id;
        id = ViewIds.frameContainerOverlay;
        // The overlay is taken as a plain View, so its widget type is never checked.
        View overlay = ViewBindings.findChildViewById(view, id);
        if (overlay != null) {
            id = ViewIds.frameContainerStart;
            FrameLayout frameStart = (FrameLayout) ViewBindings.findChildViewById(view, id);
            if (frameStart != null) {
                id = ViewIds.frameContainerEnd;
                FrameLayout frameEnd = (FrameLayout) ViewBindings.findChildViewById(view, id);
                if (frameEnd != null) {
                    // The root is cast only after all three children are found, so a wrong root
                    // type shows up as ClassCastException at this point and not earlier.
                    ConstraintLayout content = (ConstraintLayout) view;
                    return new FrameContainerBinding(content, overlay, frameStart, frameEnd, content);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static FrameContainerBinding inflate(LayoutInflater inflater) {
        // Passing null and false gives a detached root whose layout parameters come from no
        // container.
        return inflate(inflater, null, false);
    }

    public static FrameContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(LayoutIds.frameContainer, parent, false);
        if (attach) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
