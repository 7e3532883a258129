/*
 * Binds the ad player layout. inflate creates the view tree, and bind collects ten required
 * children by ID into final fields beside the ConstraintLayout root, from the action and close
 * buttons through the PlayerView to the title. Lookups run in a fixed order inside a labeled
 * block. The first child not found ends the block and is reported by resource name in a
 * NullPointerException, so bind only returns a binding once every lookup has found its view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quanerex.android.advertising.adn.presentation.player.PlayerFooterView;
import com.quanerex.android.advertising.adn.presentation.player.PlayerHeaderView;
import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.textview.SelteTec;

public final class AdPlayerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AndesButton actionButton;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final SimpleDraweeView thumbnail;

  @NonNull
  public final View overlay;

  @NonNull
  public final PlayerFooterView footer;

  @NonNull
  public final PlayerHeaderView header;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final SelteTec title;

  public AdPlayerBinding(@NonNull ConstraintLayout root, @NonNull AndesButton actionButton,
      @NonNull ImageButton closeButton, @NonNull SimpleDraweeView thumbnail,
      @NonNull View overlay, @NonNull PlayerFooterView footer, @NonNull PlayerHeaderView header,
      @NonNull PlayerView playerView, @NonNull View topDivider, @NonNull View bottomDivider,
      @NonNull SelteTec title) {
    this.root = root;
    this.actionButton = actionButton;
    this.closeButton = closeButton;
    this.thumbnail = thumbnail;
    this.overlay = overlay;
    this.footer = footer;
    this.header = header;
    this.playerView = playerView;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, since attachToRoot is false. When attachToParent is
    // true it must be non-null for the addView call below.
    View root = inflater.inflate(R.Layouts.adPlayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdPlayerBinding bind(@NonNull View rootView) {
    // id is declared without a value. Each step assigns it before its null check, which satisfies
    // Java's definite assignment for the code after the block and leaves the ID of the failing
    // lookup there.
    int id;
    missingId: {
      // The check order decides which ID is reported. If both closeButton and title are absent,
      // the exception names closeButton, because it is looked up first.
      id = R.Ids.actionButton;
      AndesButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.Ids.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.Ids.thumbnail;
      SimpleDraweeView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.Ids.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.Ids.footer;
      PlayerFooterView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.Ids.header;
      PlayerHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.Ids.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.Ids.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.Ids.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.Ids.title;
      SelteTec title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null. A root that is not a ConstraintLayout
      // throws ClassCastException here rather than the missing-view exception.
      return new AdPlayerBinding((ConstraintLayout) rootView, actionButton, closeButton, thumbnail,
          overlay, footer, header, playerView, topDivider, bottomDivider, title);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message. The
    // local variable may share the label's name because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
