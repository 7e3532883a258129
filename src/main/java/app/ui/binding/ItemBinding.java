/*
 * Binds an item layout inflated directly into a required parent, which then serves as the binding
 * root, and exposes its title text and a LinearLayout container. inflate attaches the views and
 * calls bind on the parent. bind finds the title first and the container second, throwing with the
 * name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.Layouts;
import resources.ViewIds;

public final class ItemBinding implements ViewBinding {
  public final View rootView;

  public final TextView title;

  public final LinearLayout container;

  public ItemBinding(final View rootView, final TextView title, final LinearLayout container) {
    this.rootView = rootView;
    this.title = title;
    this.container = container;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ItemBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // This two-argument inflate attaches to the non-null parent; its return value is not needed
    // because bind searches parent.
    inflater.inflate(Layouts.item, parent);
    return bind(parent);
  }

  public static ItemBinding bind(final View rootView) {
    int id;
    final TextView title;
    final LinearLayout container;

    missingId:
    {
      id = ViewIds.itemTitle;
      title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.itemContainer;
      container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ItemBinding(rootView, title, container);
    }

    // Reached only through a break, with id still set to the lookup that returned null.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
