/*
 * Binds the user profile layout: two card views, a button, a loader, a user image and three text
 * views. bind looks up these eight children beneath the inflated root in a fixed order. It either
 * returns a binding with all of them set or throws naming the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

import com.google.android.material.card.MaterialCardView;
import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.LoaderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.user.UserImageComponent;

public final class UserProfileBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * cardFocus and cardNoFocus are separate views found under separate IDs, and bind requires both.
   */
  public final MaterialCardView cardFocus;

  public final MaterialCardView cardNoFocus;

  public final MPlayButtonComponent button;

  public final LoaderComponent loader;

  public final UserImageComponent userImage;

  public final TextView userName;

  public final TextView userSubtitle;

  public final TextView userTitle;

  /**
   * Keeps the references as passed; the non-null guarantee comes from bind.
   */
  public UserProfileBinding(ConstraintLayout rootView, MaterialCardView cardFocus,
      MaterialCardView cardNoFocus, MPlayButtonComponent button, LoaderComponent loader,
      UserImageComponent userImage, TextView userName, TextView userSubtitle,
      TextView userTitle) {
    this.rootView = rootView;
    this.cardFocus = cardFocus;
    this.cardNoFocus = cardNoFocus;
    this.button = button;
    this.loader = loader;
    this.userImage = userImage;
    this.userName = userName;
    this.userSubtitle = userSubtitle;
    this.userTitle = userTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static UserProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated with attachToRoot false and returned. Passing parent still lets its
    // layout parameters be built for that container, and attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static UserProfileBinding bind(View rootView) {
    int id;
    // Each break carries id out of the block. For example, if user_name is absent, five lookups
    // succeed, the sixth breaks, and user_subtitle and user_title are never searched for.
    missingId: {
      id = R.id.card_focus;
      MaterialCardView cardFocus = ViewBindings.findChildViewById(rootView, id);
      if (cardFocus == null) {
        break missingId;
      }

      id = R.id.card_no_focus;
      MaterialCardView cardNoFocus = ViewBindings.findChildViewById(rootView, id);
      if (cardNoFocus == null) {
        break missingId;
      }

      id = R.id.button;
      MPlayButtonComponent button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderComponent loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.user_image;
      UserImageComponent userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_subtitle;
      TextView userSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (userSubtitle == null) {
        break missingId;
      }

      id = R.id.user_title;
      TextView userTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; a root of a different type throws a
      // ClassCastException.
      return new UserProfileBinding((ConstraintLayout) rootView, cardFocus, cardNoFocus, button,
          loader, userImage, userName, userSubtitle, userTitle);
    }
    // getResourceName maps the ID to its package-qualified name, which the exception message
    // carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
