/*
 * Gives typed access to the user card layout: a LinearLayout root holding an icon, a name text, a
 * second text, a user image component, a card and a content container. inflate builds the tree
 * from LayoutIds.userCard, optionally adds it to a parent and passes it to bind. bind looks up the
 * six children in a fixed order and either returns a binding holding all of them or throws naming
 * the first one missing. The constructor's parameter names differ from the field names they fill,
 * so the mapping is fixed only by position.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import resources.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.quanerex.android.mplay_tv.app.uicomponents.component.user.UserImageComponent;

public final class UserCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Filled from the constructor's icon argument, which bind takes from userCardIcon.
   */
  @NonNull
  public final ImageView userComponentIcon;

  /**
   * Filled from the constructor's titleText argument, which bind takes from userCardTitle.
   */
  @NonNull
  public final TextView userComponentNameText;

  /**
   * Filled from the constructor's subtitle argument, which bind takes from userCardSubtitle.
   */
  @NonNull
  public final TextView userComponentInitSessionText;

  @NonNull
  public final UserImageComponent userImage;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ConstraintLayout content;

  public UserCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView titleText, @NonNull TextView subtitle,
      @NonNull UserImageComponent userImage, @NonNull MaterialCardView card,
      @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.userComponentIcon = icon;
    this.userComponentNameText = titleText;
    this.userComponentInitSessionText = subtitle;
    this.userImage = userImage;
    this.card = card;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params for the root; adding is left to the
    // check below.
    View root = inflater.inflate(LayoutIds.userCard, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent despite the nullable
      // annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCardBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each lookup sets id before searching; if the icon and both texts are found but the user
    // image is not, the block is left with id equal to userCardImage and the card and content are
    // never searched.
    missingId: {
      id = ViewIds.userCardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.userCardTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.userCardSubtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.userCardImage;
      UserImageComponent userImage = ViewBindings.findChildViewById(rootView, id);
      if (userImage == null) {
        break missingId;
      }

      id = ViewIds.userCardCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.userCardContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; any other root type makes this cast throw
      // ClassCastException after all six lookups succeed.
      return new UserCardBinding((LinearLayout) rootView, icon, titleText, subtitle, userImage, card,
          content);
    }
    // getResourceName turns the failed numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
