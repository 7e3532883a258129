/*
 * Gives typed access to the canvas card layout: a ConstraintLayout root holding a header, an
 * image, title and subtitle texts, an icon and a footer. inflate builds the tree and hands it to
 * bind. bind looks up the six children in a fixed order and either returns a binding holding all
 * of them or throws for the first one it cannot find. The fields are final and set once in the
 * constructor, so a binding keeps pointing at the tree it was bound to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import resources.ViewIds;


public final class CanvasCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView canvasImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout footer;

  public CanvasCardBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout header,
      @NonNull ImageView canvasImage, @NonNull TextView titleText, @NonNull ImageView icon,
      @NonNull TextView subtitleText, @NonNull LinearLayout footer) {
    this.rootView = rootView;
    this.header = header;
    this.canvasImage = canvasImage;
    this.titleText = titleText;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater give the root layout params
    // suited to that parent, while adding the view is left to the next step.
    View root = inflater.inflate(LayoutIds.canvasCard, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, and that case needs a non-null parent even
      // though the parameter is marked nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanvasCardBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the missing
    // child; the return inside the block is the only way out on success.
    missingId: {
      id = ViewIds.canvasCardHeader;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.canvasCardImage;
      ImageView canvasImage = ViewBindings.findChildViewById(rootView, id);
      if (canvasImage == null) {
        break missingId;
      }

      id = ViewIds.canvasCardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.canvasCardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.canvasCardSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.canvasCardFooter;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException after all six lookups have succeeded.
      return new CanvasCardBinding((ConstraintLayout) rootView, header, canvasImage, titleText, icon,
          subtitleText, footer);
    }
    // If header, image and title were found but the icon was not, id is canvasCardIcon here, so
    // the message names that resource and the subtitle and footer were never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
