/*
 * Binding for a layout whose root is itself a GridLayout; inflate creates it and bind casts the
 * root, exposing the same view as both rootView and grid.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;

import androidx.viewbinding.ViewBinding;

import resources.Layouts;

public final class GridLayoutBinding implements ViewBinding {
  public final GridLayout rootView;

  public final GridLayout grid;

  public GridLayoutBinding(final GridLayout rootView, final GridLayout grid) {
    this.rootView = rootView;
    this.grid = grid;
  }

  @Override
  public GridLayout getRoot() {
    return rootView;
  }

  public static GridLayoutBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    View root = inflater.inflate(Layouts.grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GridLayoutBinding bind(final View rootView) {
    // Casting null would succeed, so without this check a null root would yield a binding whose
    // fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final GridLayout grid = (GridLayout) rootView;

    return new GridLayoutBinding((GridLayout) rootView, grid);
  }
}
