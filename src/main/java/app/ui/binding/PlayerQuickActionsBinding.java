/*
 * Binds the player's quick-action layout: a next-episode button, a skip-intro button and a
 * FrameLayout container. inflate inflates the layout straight into a parent and binds against that
 * parent, so the parent becomes the root. bind looks up the three children in a fixed order and
 * either returns the binding or throws naming the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.resources.LayoutIds;
import resources.Layouts;
import bindingcore.RootBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction.SkipIntroButtonComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.quickaction.nextepisode.NextEpisodeButtonComponent;

public final class PlayerQuickActionsBinding implements RootBinding {

  @NonNull
  public final NextEpisodeButtonComponent nextEpisodeButton;

  @NonNull
  public final FrameLayout quickActionContainer;

  @NonNull
  public final SkipIntroButtonComponent skipIntroButton;

  @NonNull
  public final View root;

  public PlayerQuickActionsBinding(
      @NonNull View root,
      @NonNull NextEpisodeButtonComponent nextEpisodeButton,
      @NonNull SkipIntroButtonComponent skipIntroButton,
      @NonNull FrameLayout quickActionContainer) {
    this.root = root;
    this.nextEpisodeButton = nextEpisodeButton;
    this.skipIntroButton = skipIntroButton;
    this.quickActionContainer = quickActionContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static PlayerQuickActionsBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id before it searches, so breaking out of this block leaves id naming the
    // first child that could not be found.
    missingId: {
      id = LayoutIds.nextEpisodeButton;
      // The cast throws ClassCastException if a view with this id exists but is of another type.
      NextEpisodeButtonComponent nextEpisodeButton = (NextEpisodeButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (nextEpisodeButton == null) {
        break missingId;
      }

      id = LayoutIds.skipIntroButton;
      SkipIntroButtonComponent skipIntroButton = (SkipIntroButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (skipIntroButton == null) {
        break missingId;
      }

      id = LayoutIds.quickActionContainer;
      FrameLayout quickActionContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (quickActionContainer == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View, including the inflate parent, is accepted
      // as the root.
      return new PlayerQuickActionsBinding(rootView, nextEpisodeButton, skipIntroButton,
          quickActionContainer);
    }
    // The numeric id is turned into its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PlayerQuickActionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since bind has to find the views inside it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate attaches the views to parent and returns parent, so bind(parent) sees
    // them and getRoot returns the parent.
    inflater.inflate(Layouts.playerQuickActions, parent);
    return bind(parent);
  }
}
