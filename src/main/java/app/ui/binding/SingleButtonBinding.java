/*
 * Binds a layout that holds one required Button. inflate inflates it into a parent and binds
 * against that parent, and bind returns the binding or throws with the button's resource name when
 * the button is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SingleButtonBinding implements ViewBinding {

  @NonNull
  public final Button actionButton;

  @NonNull
  public final View root;

  public SingleButtonBinding(@NonNull View root, @NonNull Button actionButton) {
    this.root = root;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static SingleButtonBinding bind(@NonNull View rootView) {
    // With a single lookup, the missing-id case is handled inline instead of through a labeled
    // block.
    int id = LayoutIds.singleButtonAction;
    Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
    if (actionButton == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SingleButtonBinding(rootView, actionButton);
  }

  @NonNull
  public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The views are inflated into parent and then searched there, so a null parent is refused
    // first.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the views to parent and returns it, which is why bind receives
    // parent and getRoot returns parent.
    inflater.inflate(Layouts.singleButton, parent);
    return bind(parent);
  }
}
