/*
 * Binds the card content layout, which is inflated straight into a caller-supplied parent rather
 * than as a standalone tree. inflate adds the layout's views to that parent and then binds against
 * it, so the parent becomes the binding's root. bind resolves eleven required children in fixed
 * order (four containers, a guideline, two icons, a MaterialCardView and three texts) and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.R;

import com.google.android.material.card.MaterialCardView;

public final class CardContentBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view bind received. After inflate it is the
   * caller's parent ViewGroup, not a view from this layout.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout actionContainer;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final ConstraintLayout footerContainer;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  public CardContentBinding(@NonNull View rootView, @NonNull LinearLayout actionContainer,
      @NonNull ConstraintLayout contentContainer, @NonNull ConstraintLayout footerContainer,
      @NonNull LinearLayout infoContainer, @NonNull Guideline guideline,
      @NonNull ImageView icon, @NonNull ImageView secondaryIcon, @NonNull MaterialCardView card,
      @NonNull TextView titleText, @NonNull TextView priceText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.actionContainer = actionContainer;
    this.contentContainer = contentContainer;
    this.footerContainer = footerContainer;
    this.infoContainer = infoContainer;
    this.guideline = guideline;
    this.icon = icon;
    this.secondaryIcon = secondaryIcon;
    this.card = card;
    this.titleText = titleText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified parent {@link android.view.ViewGroup}.
   */
  @NonNull
  public static CardContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before anything is inflated, since the @NonNull
    // annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent. Its return value is ignored
    // because the binding is rooted at parent itself.
    inflater.inflate(R.Layouts.cardContent, parent);
    // Lookups search everything under parent, so a view already in it that carries one of these
    // IDs could be matched before the newly added one.
    return bind(parent);
  }

  @NonNull
  public static CardContentBinding bind(@NonNull View rootView) {
    // The first lookup to return null breaks out with id still holding its ID, and the code after
    // the block turns that into a resource name. For example, a layout lacking only subtitleText
    // passes ten checks and fails on the last.
    int id;
    missingId: {
      id = R.Ids.actionContainer;
      LinearLayout actionContainer = ViewBindings.findChildViewById(rootView, id);
      if (actionContainer == null) {
        break missingId;
      }

      id = R.Ids.contentContainer;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.Ids.footerContainer;
      ConstraintLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.Ids.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.Ids.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.Ids.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.Ids.secondaryIcon;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = R.Ids.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.Ids.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.Ids.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView is passed through unchanged, so getRoot returns exactly the view given to bind.
      return new CardContentBinding(rootView, actionContainer, contentContainer, footerContainer,
          infoContainer, guideline, icon, secondaryIcon, card, titleText, priceText,
          subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
