/*
 * Binds a layout with one required TextView, looked up under the root by Ids.W2.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

public final class TextLabelBinding implements ViewBinding {
  public final View rootView;

  /**
   * Non-null whenever the instance came from bind or inflate.
   */
  public final TextView titleText;

  public TextLabelBinding(View rootView, TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * With a single lookup no labelled block is needed; an absent view throws at once with the id's
   * resource name.
   */
  public static TextLabelBinding bind(View rootView) {
    int id = Ids.W2;
    TextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TextLabelBinding(rootView, titleText);
  }

  public static TextLabelBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches Layouts.y to parent, then binds parent, which getRoot will return.
    inflater.inflate(Layouts.y, parent);
    return bind(parent);
  }
}
