/*
 * Binds an image banner layout inflated into a caller's parent. inflate attaches the views to the
 * parent, and bind looks up the ConstraintLayout container and the ImageView by ID inside it,
 * throwing a NullPointerException that names the first ID not found.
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

public final class ImageBannerBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView image;

  public ImageBannerBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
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
  public static ImageBannerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked by hand because the annotation does not stop a null at run time. The exception
    // message is just "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.Layouts.imageBanner, parent);
    // Binds against parent, so the binding's root is the caller's ViewGroup, and the container is
    // a child found inside it rather than the root.
    return bind(parent);
  }

  @NonNull
  public static ImageBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Reached only when both lookups returned non-null views.
      return new ImageBannerBinding(rootView, container, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
