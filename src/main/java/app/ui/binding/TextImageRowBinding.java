/*
 * Gives typed access to a row layout: a LinearLayout root holding one text view and one image
 * view. inflate builds the tree from LayoutIds.textImageRow, optionally adds it to a parent and
 * passes it to bind. bind finds the text view and then the image view, and throws naming the first
 * one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import resources.ViewIds;

public final class TextImageRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Holds the TextView found under textImageRowText, passed to the constructor as text.
   */
  @NonNull
  public final TextView userComponentFallbackImage;

  /**
   * Holds the ImageView found under textImageRowImage, passed to the constructor as image.
   */
  @NonNull
  public final ImageView userComponentPhotoImage;

  public TextImageRowBinding(@NonNull LinearLayout rootView, @NonNull TextView text,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.userComponentFallbackImage = text;
    this.userComponentPhotoImage = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params; adding happens below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.textImageRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextImageRowBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each lookup sets id before searching; if the text view is found but the image is not, id is
    // textImageRowImage when the block is left.
    missingId: {
      id = ViewIds.textImageRowText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.textImageRowImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new TextImageRowBinding((LinearLayout) rootView, text, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
