/*
 * Binds a layout whose required children are three Guideline views and one ConstraintLayout,
 * looked up in that order. inflate attaches Layouts.x to a non-null parent and binds the parent;
 * bind on any view throws a NullPointerException naming the first id it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

public final class GuidelinesLayoutBinding implements ViewBinding {
  public final View rootView;

  public final Guideline guidelineTop;

  public final Guideline guidelineMiddle;

  public final Guideline guidelineBottom;

  public final ConstraintLayout contentLayout;

  public GuidelinesLayoutBinding(View rootView, Guideline guidelineTop, Guideline guidelineMiddle,
      Guideline guidelineBottom, ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.guidelineTop = guidelineTop;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineBottom = guidelineBottom;
    this.contentLayout = contentLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static GuidelinesLayoutBinding bind(View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the failing lookup, so the
    // statements after the block can name it.
    missingId: {
      id = Ids.B0;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = Ids.C0;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = Ids.D0;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      // The container is checked last, so an absent guideline is reported even when the container
      // is also absent.
      id = Ids.x1;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new GuidelinesLayoutBinding(rootView, guidelineTop, guidelineMiddle, guidelineBottom,
          contentLayout);
    }
    // getResourceName resolves the numeric id to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Binds parent rather than the inflated view, so getRoot returns parent.
   */
  public static GuidelinesLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.x, parent);
    return bind(parent);
  }
}
