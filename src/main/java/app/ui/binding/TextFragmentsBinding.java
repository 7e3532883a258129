/*
 * Binds a ConstraintLayout with title and subtitle TextViews and two fragment containers. inflate
 * creates the layout's own root, adds it to the parent only when asked, and passes it to bind.
 * bind looks up the four children in order, casts the root, and either returns the binding or
 * throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.resources.LayoutIds;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextFragmentsBinding implements ViewBinding {

  @NonNull
  public final FragmentContainerView firstFragment;

  @NonNull
  public final FragmentContainerView secondFragment;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  /**
   * Both TextViews and both fragment containers share a type, so swapping arguments within a pair
   * compiles and binds the wrong views; keep this order matching the call in bind.
   */
  public TextFragmentsBinding(
      @NonNull ConstraintLayout root,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText,
      @NonNull FragmentContainerView firstFragment,
      @NonNull FragmentContainerView secondFragment) {
    this.root = root;
    this.firstFragment = firstFragment;
    this.secondFragment = secondFragment;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextFragmentsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing child for the
    // message built after the block.
    missingId: {
      id = LayoutIds.textFragmentsTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = LayoutIds.textFragmentsSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = LayoutIds.textFragmentsFirst;
      FragmentContainerView firstFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (firstFragment == null) {
        break missingId;
      }

      id = LayoutIds.textFragmentsSecond;
      FragmentContainerView secondFragment = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (secondFragment == null) {
        break missingId;
      }

      // The root cast only runs after all four lookups succeed, so a root of the wrong type is
      // only reported once every child has been found.
      return new TextFragmentsBinding((ConstraintLayout) rootView, titleText, subtitleText,
          firstFragment, secondFragment);
    }
    // The numeric id becomes its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextFragmentsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root, which bind can cast to
    // ConstraintLayout; parent is only attached through the optional addView.
    View root = inflater.inflate(Layouts.textFragments, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
