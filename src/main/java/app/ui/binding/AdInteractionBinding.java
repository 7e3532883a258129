/*
 * Gives typed access to the ad interaction layout, whose views are placed straight into a
 * caller-supplied parent rather than under a root of their own. inflate adds those views to the
 * parent and then calls bind on that same parent, so the parent becomes the binding's root. bind
 * can also be called directly on any view that already contains the progress indicator and the ad
 * button.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.quanerex.android.mplay_tv.app.player.uicomponents.ads.component.interactionbutton.AdInteractionButtonComponent;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import resources.ViewIds;

public final class AdInteractionBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final AdInteractionButtonComponent adButton;

  public AdInteractionBinding(@NonNull View rootView,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull AdInteractionButtonComponent adButton) {
    this.rootView = rootView;
    this.progressIndicator = progressIndicator;
    this.adButton = adButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AdInteractionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A parent is mandatory because the inflated children have no root of their own to live under,
    // so a null parent fails here with the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout's children are attached directly to the parent.
    inflater.inflate(LayoutIds.adInteraction, parent);
    // The lookup runs over the parent, so getRoot returns the caller's parent and not a view
    // created from the layout.
    return bind(parent);
  }

  @NonNull
  public static AdInteractionBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the child that
    // was not found.
    missingId: {
      id = ViewIds.adInteractionProgress;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.adInteractionButton;
      AdInteractionButtonComponent adButton = ViewBindings.findChildViewById(rootView, id);
      if (adButton == null) {
        break missingId;
      }

      return new AdInteractionBinding(rootView, progressIndicator, adButton);
    }
    // If the progress indicator was found but the button was not, id is still adInteractionButton
    // here and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
