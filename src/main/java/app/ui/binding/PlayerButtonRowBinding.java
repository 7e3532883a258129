/*
 * Gives typed access to the player button row layout: a LinearLayout root holding a player button
 * and a text label. inflate builds the tree from LayoutIds.playerButtonRow, optionally adds it to
 * a parent and passes it to bind. bind looks up the button first and the label second, and throws
 * naming whichever one is missing first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import resources.ViewIds;

import com.quanerex.android.mplay_tv.app.player.uicomponents.button.BasePlayerButtonComponent;

public final class PlayerButtonRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BasePlayerButtonComponent actionButton;

  @NonNull
  public final TextView label;

  public PlayerButtonRowBinding(@NonNull LinearLayout rootView,
      @NonNull BasePlayerButtonComponent actionButton, @NonNull TextView label) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only provides layout params for the root; adding is done below
    // when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.playerButtonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerButtonRowBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the child that was not
    // found.
    missingId: {
      id = ViewIds.playerButtonRowButton;
      BasePlayerButtonComponent actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ViewIds.playerButtonRowLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new PlayerButtonRowBinding((LinearLayout) rootView, actionButton, label);
    }
    // If the button was found but the label was not, id is playerButtonRowLabel and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
