/*
 * Binds an image overlay layout by inflating its views into the given parent and binding against
 * that parent. bind fetches a ConstraintLayout container and an ImageView by ID and reports the
 * first ID not found through a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.R;

public final class ImageOverlayBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  public ImageOverlayBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent {@link android.view.ViewGroup}.
   */
  @NonNull
  public static ImageOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent. The returned view is not kept, because the
    // binding roots itself at parent.
    inflater.inflate(R.Layouts.imageOverlay, parent);
    return bind(parent);
  }

  @NonNull
  public static ImageOverlayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container is checked before image, so if both are missing the message names container.
      id = R.Ids.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.Ids.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ImageOverlayBinding(rootView, container, image);
    }
    // id still holds the ID of the lookup that broke out, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
