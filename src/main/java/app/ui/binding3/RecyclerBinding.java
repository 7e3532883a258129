/*
 * Binds a view tree to a single RecyclerView found by id. The bind method throws with the resource
 * name if the list is absent. The inflate method inflates the layout into a required parent and
 * binds the parent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

public final class RecyclerBinding implements ViewBinding {
  public final View rootView;

  public final RecyclerView recyclerList;

  public RecyclerBinding(View rootView, RecyclerView recyclerList) {
    this.rootView = rootView;
    this.recyclerList = recyclerList;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static RecyclerBinding bind(View rootView) {

    int id;

      id = ViewIds.recyclerList;
      // findChildViewById is generic here, so the result is assigned to RecyclerView without an
      // explicit cast. A wrong view type still fails at runtime with ClassCastException.
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        String missingId = rootView.getResources().getResourceName(id);
        // Plain string concatenation produces the same message text as the concat form used in the
        // other bindings.
        throw new NullPointerException("Missing required view with ID: " + missingId);
      }
      return new RecyclerBinding(rootView, recyclerList);
  }

  /**
   * Requires a parent, inflates into it, and binds that parent, so getRoot returns the caller's
   * container.
   */
  public static RecyclerBinding inflate(LayoutInflater inflater, ViewGroup parent) {

    if (parent == null) {
        throw new NullPointerException("parent");
      }
      inflater.inflate(LayoutIds.recycler, parent);
      return bind(parent);

  }
}
