/*
 * Holds typed references to the views of the badge layout: a LinearLayout root, a FrameLayout
 * container and the badge component inside it. inflate builds the layout's own root view, adds it
 * to the parent only on request, and passes it to bind. bind looks up each required child by id,
 * then either returns a filled binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import resources.Layouts;
import androidx.viewbinding.ViewBindings;
import bindingcore.RootBinding;

import com.quanerex.android.mplay_tv.app.uicomponents.component.badge.BadgeComponent;

public final class BadgeBinding implements RootBinding {

  @NonNull
  public final BadgeComponent badge;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final LinearLayout root;

  public BadgeBinding(
      @NonNull LinearLayout root,
      @NonNull FrameLayout badgeContainer,
      @NonNull BadgeComponent badge) {
    this.root = root;
    this.badge = badge;
    this.badgeContainer = badgeContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static BadgeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and each assigns id first, so a break out of this block leaves
    // id holding the first child id that came back null.
    missingId: {
      id = LayoutIds.badgeContainer;
      FrameLayout badgeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = LayoutIds.badge;
      BadgeComponent badge = (BadgeComponent) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new BadgeBinding((LinearLayout) rootView, badgeContainer, badge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BadgeBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout's own root rather than parent; parent
    // only supplies layout params until the optional addView below.
    View root = inflater.inflate(Layouts.badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
