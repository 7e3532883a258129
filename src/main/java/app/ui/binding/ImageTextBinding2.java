/*
 * Binds a layout whose ConstraintLayout root holds a thumbnail image, a logo image and a label.
 * inflate creates the layout's own root, adds it to the parent only when asked, and passes it to
 * bind. bind casts the root, looks up the three children in order using ViewFinder, and either
 * returns the binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.LayoutIds;
import resources.Layouts;
import views.RootBinding;
import views.ViewFinder;

public final class ImageTextBinding2 implements RootBinding {

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView thumbnail;

  public ImageTextBinding2(
      @NonNull ConstraintLayout root,
      @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView thumbnail,
      @NonNull ImageView logo,
      @NonNull TextView labelText) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.thumbnail = thumbnail;
    this.logo = logo;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is also exposed as the content layout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The cast above runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException instead of the missing-id message.
      id = LayoutIds.imageTextThumbnail;
      // Storing each id before its lookup lets a break leave id naming the view that came back
      // null.
      ImageView thumbnail = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = LayoutIds.imageTextLogo;
      ImageView logo = (ImageView) ViewFinder.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = LayoutIds.imageTextLabel;
      TextView labelText = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // root and contentLayout receive the same object, so changes made through either field act
      // on the same view.
      return new ImageTextBinding2((ConstraintLayout) rootView, contentLayout, thumbnail, logo,
          labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ImageTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned instead of parent; parent only
    // supplies layout params until the optional addView.
    View root = inflater.inflate(Layouts.imageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
