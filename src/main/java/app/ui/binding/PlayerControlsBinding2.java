/*
 * Gives typed access to the ten child views of a player controls layout that is inflated into a
 * required parent, which becomes the binding root. inflate attaches the views to the parent and
 * calls bind on it. bind looks up the play and settings buttons, live progress, title, the
 * background, overlay and gradient views and the three time labels in a fixed order, and throws at
 * the first one not found, so a binding from bind has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.app.player.uicomponents.PlayerTitleComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.PlayButtonComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.button.SettingsButtonComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.live.LiveProgressComponent;
import resources.Layouts;
import resources.ViewIds;

public final class PlayerControlsBinding2 implements ViewBinding {
  /**
   * Set from the parent given to inflate, so getRoot returns that container and not a view from
   * the controls layout.
   */
  public final View rootView;

  public final PlayButtonComponent playButton;

  public final SettingsButtonComponent settingsButton;

  public final LiveProgressComponent liveProgress;

  public final PlayerTitleComponent playerTitle;

  /**
   * controlsBackground, controlsOverlay and gradient are typed as plain View, so any view class
   * carrying those ids passes bind.
   */
  public final View controlsBackground;

  public final View controlsOverlay;

  /**
   * The three time fields must be TextView or a subclass; another view type with the id makes bind
   * throw ClassCastException at the assignment.
   */
  public final TextView currentTime;

  public final TextView remainingTime;

  public final TextView totalTime;

  public final View gradient;

  public PlayerControlsBinding2(final View rootView, final PlayButtonComponent playButton,
                                final SettingsButtonComponent settingsButton,
                                final LiveProgressComponent liveProgress,
                                final PlayerTitleComponent playerTitle,
                                final View controlsBackground, final View controlsOverlay,
                                final TextView currentTime, final TextView remainingTime,
                                final TextView totalTime, final View gradient) {
    this.rootView = rootView;
    this.playButton = playButton;
    this.settingsButton = settingsButton;
    this.liveProgress = liveProgress;
    this.playerTitle = playerTitle;
    this.controlsBackground = controlsBackground;
    this.controlsOverlay = controlsOverlay;
    this.currentTime = currentTime;
    this.remainingTime = remainingTime;
    this.totalTime = totalTime;
    this.gradient = gradient;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PlayerControlsBinding2 inflate(final LayoutInflater inflater,
      final ViewGroup parent) {
    // Required because the layout is always attached and the parent is later used as the binding
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(Layouts.playerControls, parent);
    return bind(parent);
  }

  public static PlayerControlsBinding2 bind(final View rootView) {
    // Tracks the id being looked up; after a break it identifies the missing view for the error
    // message.
    int id;
    final PlayButtonComponent playButton;
    final SettingsButtonComponent settingsButton;
    final LiveProgressComponent liveProgress;
    final PlayerTitleComponent playerTitle;
    final View controlsBackground;
    final View controlsOverlay;
    final TextView currentTime;
    final TextView remainingTime;
    final TextView totalTime;
    final View gradient;

    // Each null result jumps straight past the return to the throw below. Example: with no
    // playerLiveProgress view, the two buttons are found, id stays at playerLiveProgress and the
    // error names it; later lookups are never tried.
    missingId:
    {
      id = ViewIds.playerPlayButton;
      // Searches the children of rootView and their descendants; a rootView that is not a
      // ViewGroup yields null and fails on this first id.
      playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = ViewIds.playerSettingsButton;
      settingsButton = ViewBindings.findChildViewById(rootView, id);
      if (settingsButton == null) {
        break missingId;
      }

      id = ViewIds.playerLiveProgress;
      liveProgress = ViewBindings.findChildViewById(rootView, id);
      if (liveProgress == null) {
        break missingId;
      }

      id = ViewIds.playerTitle;
      playerTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerTitle == null) {
        break missingId;
      }

      id = ViewIds.playerControlsBackground;
      controlsBackground = ViewBindings.findChildViewById(rootView, id);
      if (controlsBackground == null) {
        break missingId;
      }

      id = ViewIds.playerControlsOverlay;
      controlsOverlay = ViewBindings.findChildViewById(rootView, id);
      if (controlsOverlay == null) {
        break missingId;
      }

      id = ViewIds.playerCurrentTime;
      currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = ViewIds.playerRemainingTime;
      remainingTime = ViewBindings.findChildViewById(rootView, id);
      if (remainingTime == null) {
        break missingId;
      }

      id = ViewIds.playerTotalTime;
      totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = ViewIds.playerGradient;
      gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share the View or
      // TextView type, so a swap would compile yet bind the wrong view.
      return new PlayerControlsBinding2(rootView, playButton, settingsButton, liveProgress,
              playerTitle, controlsBackground, controlsOverlay, currentTime, remainingTime,
              totalTime, gradient);
    }

    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
