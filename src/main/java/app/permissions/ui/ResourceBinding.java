/*
 * Wraps the views of the resource layout: a LinearLayout root and five required children, found by
 * id. Both inflate and bind end in bind, which fails with an exception naming the first missing
 * view rather than returning a partial binding.
 */
package app.permissions.ui;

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

import com.airbnb.lottie.LottieAnimationView;
import com.quanerex.android.everest_canvas.animation.component.CanvasAnimationView;
import com.quanerex.android.mplay_tv.R;

/**
 * Binds a permissions modal's resource (resource): the illustration, the Lottie and the Canvas
 * animation (one of them shown), the title and the subtitle.
 */
public final class ResourceBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView illustration;
  @NonNull
  public final LottieAnimationView animation;
  @NonNull
  public final CanvasAnimationView animationCanvas;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView subtitle;

  /**
   * Private, so instances come only from bind or inflate, after every view has been found.
   */
  private ResourceBinding(@NonNull LinearLayout rootView, @NonNull ImageView illustration, @NonNull LottieAnimationView animation, @NonNull CanvasAnimationView animationCanvas, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.illustration = illustration;
    this.animation = animation;
    this.animationCanvas = animationCanvas;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The parent may be null only when attachToParent is false, because it is dereferenced
   * otherwise.
   */
  @NonNull
  public static ResourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the layout parameters come from the parent but the view is
    // added by hand below.
    View root = inflater.inflate(R.layout.resource, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in a fixed order, and id always holds the last id tried. For example, if the
   * title is missing, id is R.id.title when the chain stops.
   */
  @NonNull
  public static ResourceBinding bind(@NonNull View rootView) {
    int id = R.id.illustration;
    ImageView illustration = ViewBindings.findChildViewById(rootView, id);
    if (illustration != null) {
      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation != null) {
        id = R.id.animation_canvas;
        CanvasAnimationView animationCanvas = ViewBindings.findChildViewById(rootView, id);
        if (animationCanvas != null) {
          id = R.id.title;
          TextView title = ViewBindings.findChildViewById(rootView, id);
          if (title != null) {
            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
              // The root must be a LinearLayout, or this cast throws even when every child was
              // found.
              return new ResourceBinding((LinearLayout) rootView, illustration, animation, animationCanvas, title, subtitle);
            }
          }
        }
      }
    }
    // The message uses the full resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
