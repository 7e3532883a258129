/*
 * Binds a shimmer placeholder layout whose root is a CanvasShimmerFrameLayout holding three
 * placeholder views. inflate creates the tree detached and optionally adds it to a parent. bind
 * finds the three placeholders in order and casts the root, failing with a NullPointerException
 * that names the first ID missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.R;

import com.quanerex.android.everest_canvas.shimmer.CanvasShimmerFrameLayout;

public final class ShimmerPlaceholderBinding implements ViewBinding {
  @NonNull
  public final CanvasShimmerFrameLayout root;

  @NonNull
  public final View placeholderOne;

  @NonNull
  public final View placeholderTwo;

  @NonNull
  public final View placeholderThree;

  public ShimmerPlaceholderBinding(@NonNull CanvasShimmerFrameLayout root,
      @NonNull View placeholderOne, @NonNull View placeholderTwo, @NonNull View placeholderThree) {
    this.root = root;
    this.placeholderOne = placeholderOne;
    this.placeholderTwo = placeholderTwo;
    this.placeholderThree = placeholderThree;
  }

  @Override
  @NonNull
  public CanvasShimmerFrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ShimmerPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. When attachToParent is true, it must be non-null
    // for the addView call below.
    View root = inflater.inflate(R.Layouts.shimmerPlaceholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.Ids.placeholderOne;
      // Placeholders are typed as plain View, so a view of any class with these IDs is accepted.
      View placeholderOne = ViewBindings.findChildViewById(rootView, id);
      if (placeholderOne == null) {
        break missingId;
      }

      id = R.Ids.placeholderTwo;
      View placeholderTwo = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTwo == null) {
        break missingId;
      }

      id = R.Ids.placeholderThree;
      View placeholderThree = ViewBindings.findChildViewById(rootView, id);
      if (placeholderThree == null) {
        break missingId;
      }

      // The root must be a CanvasShimmerFrameLayout, or this cast throws ClassCastException after
      // all three lookups have passed.
      return new ShimmerPlaceholderBinding((CanvasShimmerFrameLayout) rootView, placeholderOne,
          placeholderTwo, placeholderThree);
    }
    // Reached only through a break, with id naming the first placeholder lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
