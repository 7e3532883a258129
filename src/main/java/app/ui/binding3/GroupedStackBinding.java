/*
 * Binds a layout whose views are inflated straight into a parent supplied by the caller, then
 * looks those views up from that parent instead of from a separate root. For that reason inflate
 * requires a parent, and the parent becomes the binding's root. bind checks six children in order,
 * including a ConstraintLayout Group, and throws a NullPointerException naming the first missing
 * ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

/**
 * Binding to access grouped layout elements.
 */
public final class GroupedStackBinding implements ViewBinding {

    /**
     * Not looked up. bind stores the view it was given, which after inflate is the parent, and
     * getRoot returns it.
     */
    public final View first;

    public final View second;
    public final View third;
    public final ConstraintLayout container;
    public final ImageView imageView;
    public final ConstraintLayout secondaryContainer;
    public final Group group;

    public GroupedStackBinding(
            View first,
            View second,
            View third,
            ConstraintLayout container,
            ImageView imageView,
            ConstraintLayout secondaryContainer,
            Group group) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.container = container;
        this.imageView = imageView;
        this.secondaryContainer = secondaryContainer;
        this.group = group;
    }

    public static GroupedStackBinding bind(View view) {
        int id;
        // Lookups start at second because first is the bound view itself.
        id = ViewIds.groupedStackSecond;
        View second = ViewBindings.findChildViewById(view, id);
        if (second != null) {
            id = ViewIds.groupedStackThird;
            View third = ViewBindings.findChildViewById(view, id);
            if (third != null) {
                id = ViewIds.groupedStackContainer;
                ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (container != null) {
                    id = ViewIds.groupedStackImage;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView != null) {
                        id = ViewIds.groupedStackSecondaryContainer;
                        ConstraintLayout secondaryContainer = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (secondaryContainer != null) {
                            id = ViewIds.groupedStackGroup;
                            // The Group is found like any other child and must be present for
                            // binding to succeed.
                            Group group = (Group) ViewBindings.findChildViewById(view, id);
                            if (group != null) {
                                return new GroupedStackBinding(view, second, third, container, imageView, secondaryContainer, group);
                            }
                        }
                    }
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static GroupedStackBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The children are added to this parent and then searched for in it, so without a parent
        // there is nothing to bind. That is why null is rejected up front.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent, the two-argument inflate attaches the inflated content to it.
        inflater.inflate(LayoutIds.groupedStack, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return first;
    }
}
