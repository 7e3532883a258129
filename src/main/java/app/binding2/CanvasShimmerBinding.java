/*
 * Gives typed access to the nine required child views of a layout whose first looked-up child is a
 * CanvasShimmerFrameLayout, five of them kept only as plain View. inflate adds Layouts.u to a
 * given parent and binds that parent; bind looks each view up in order and throws at the first one
 * absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

import com.quanerex.android.everest_canvas.shimmer.CanvasShimmerFrameLayout;

public final class CanvasShimmerBinding implements ViewBinding {
  public final View rootView;

  /**
   * Looked up first, so if it is absent the error names Ids.d and no other view is checked.
   */
  public final CanvasShimmerFrameLayout shimmerLayout;

  public final Guideline guideline;

  public final Space spaceLeft;

  public final Space spaceRight;

  /**
   * Held only as View, so a view of any class with this id satisfies bind; the same holds for the
   * next four fields.
   */
  public final View firstView;

  public final View secondView;

  public final View thirdView;

  public final View fourthView;

  public final View fifthView;

  public CanvasShimmerBinding(View rootView, CanvasShimmerFrameLayout shimmerLayout,
      Guideline guideline, Space spaceLeft, Space spaceRight, View firstView, View secondView,
      View thirdView, View fourthView, View fifthView) {
    this.rootView = rootView;
    this.shimmerLayout = shimmerLayout;
    this.guideline = guideline;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.fourthView = fourthView;
    this.fifthView = fifthView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Sets id before each lookup, and a null result breaks out of the labelled block to the throw
   * below with id still naming that view.
   */
  public static CanvasShimmerBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.d;
      CanvasShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = Ids.T0;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = Ids.s2;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = Ids.t2;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = Ids.U3;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = Ids.W3;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = Ids.X3;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = Ids.Y3;
      View fourthView = ViewBindings.findChildViewById(rootView, id);
      if (fourthView == null) {
        break missingId;
      }

      id = Ids.Z3;
      View fifthView = ViewBindings.findChildViewById(rootView, id);
      if (fifthView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new CanvasShimmerBinding(rootView, shimmerLayout, guideline, spaceLeft, spaceRight,
          firstView, secondView, thirdView, fourthView, fifthView);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Attaches Layouts.u to parent and binds parent itself, so parent must be non-null and is what
   * getRoot later returns.
   */
  public static CanvasShimmerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.u, parent);
    return bind(parent);
  }
}
