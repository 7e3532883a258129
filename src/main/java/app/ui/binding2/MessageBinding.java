/*
 * Binds a layout holding one AndesMessage under a ConstraintLayout root and exposes the root a
 * second time as content. Unlike the other bindings in this package, it implements androidx
 * ViewBinding directly and offers only the three-argument inflate.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.jaltebex.message.AndesMessage;

import res.LayoutIds;
import res.ViewIds;

public final class MessageBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;

    public final AndesMessage message;

    /**
     * The same view as rootView; bind passes the root for both.
     */
    public final ConstraintLayout content;

    public MessageBinding(ConstraintLayout rootView, AndesMessage message,
            ConstraintLayout content) {
        this.rootView = rootView;
        this.message = message;
        this.content = content;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static MessageBinding bind(View rootView) {
        int id;
        missingId: {
            id = ViewIds.messageView2;
            // Only the message child is looked up; if it is missing, the exception below names its
            // id.
            AndesMessage message = (AndesMessage) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }

            ConstraintLayout content = (ConstraintLayout) rootView;

            return new MessageBinding((ConstraintLayout) rootView, message, content);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MessageBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent. The view is added after inflating, so bind
        // gets the layout root.
        int res = LayoutIds.messageLayout;
        View root = inflater.inflate(res, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
