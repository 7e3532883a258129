/*
 * Gives typed access to the seek bar overlay layout: a ConstraintLayout root holding a progress
 * bar, a seeking indicator and a seek target text. inflate builds the tree from
 * LayoutIds.seekBarOverlay, optionally adds it to a parent and passes it to bind. bind looks up
 * the three children in that order and returns a binding only when all are present. Otherwise it
 * throws for the first child missing, named by its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import resources.ViewIds;

import com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar.ProgressBarComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar.SeekingIndicatorBarComponent;
import com.quanerex.android.mplay_tv.app.player.uicomponents.seekbar.SeekingTargetTextComponent;

public final class SeekBarOverlayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBarComponent progressBar;

  @NonNull
  public final SeekingIndicatorBarComponent seekIndicator;

  @NonNull
  public final SeekingTargetTextComponent seekTargetText;

  public SeekBarOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBarComponent progressBar,
      @NonNull SeekingIndicatorBarComponent seekIndicator,
      @NonNull SeekingTargetTextComponent seekTargetText) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.seekIndicator = seekIndicator;
    this.seekTargetText = seekTargetText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only provides layout params for the root; adding is left to the
    // check below.
    View root = inflater.inflate(LayoutIds.seekBarOverlay, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent even though the
      // parameter is nullable.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeekBarOverlayBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each lookup sets id before searching; if the progress bar is found but the indicator is not,
    // the block is left with id equal to seekBarIndicator and the target text is never searched.
    missingId: {
      id = ViewIds.seekBarProgress;
      ProgressBarComponent progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.seekBarIndicator;
      SeekingIndicatorBarComponent seekIndicator = ViewBindings.findChildViewById(rootView, id);
      if (seekIndicator == null) {
        break missingId;
      }

      id = ViewIds.seekBarTargetText;
      SeekingTargetTextComponent seekTargetText = ViewBindings.findChildViewById(rootView, id);
      if (seekTargetText == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException after all three lookups succeed.
      return new SeekBarOverlayBinding((ConstraintLayout) rootView, progressBar, seekIndicator, seekTargetText);
    }
    // getResourceName turns the failed numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
