/*
 * Gives typed access to the player thumbnail layout: a ConstraintLayout root holding an image and
 * a title text. inflate builds the tree from LayoutIds.playerThumbnail, optionally adds it to a
 * parent and passes it to bind. bind requires the image and then the title, and throws naming the
 * first one missing. The container field holds the root itself rather than a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import resources.ViewIds;

public final class PlayerThumbnailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills it by casting the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  public PlayerThumbnailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerThumbnailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only provides layout params; adding happens below when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.playerThumbnail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerThumbnailBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    missingId: {
      // Taken before any lookup, while id is still unassigned; this is allowed because every break
      // follows an assignment, so the throw always has an ID to name. A non-ConstraintLayout root
      // throws ClassCastException here before any child is searched.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // Setting id before the search is what lets a break report this exact resource.
      id = ViewIds.playerThumbnailImage;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.playerThumbnailTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PlayerThumbnailBinding((ConstraintLayout) rootView, container, thumbnail, title);
    }
    // If the image was found but the title was not, id is playerThumbnailTitle and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
