/*
 * Binds a compact info layout that is added into a caller's ViewGroup and then bound against that
 * parent. bind resolves twelve required children in fixed order. Several fields take their view
 * from an ID with a different name, so the IDs checked, not the field names, decide which layout
 * views are used and which ID a failure reports.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.R;

public final class CompactInfoBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout infoContainer;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final CardView card;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Space spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView footnoteText;

  /**
   * Declared as AppCompatTextView, so the view found for its ID must be of that type. Otherwise
   * bind fails with a ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final AppCompatTextView badgeText;

  @NonNull
  public final TextView subtitleText;

  public CompactInfoBinding(@NonNull View rootView, @NonNull ConstraintLayout container,
      @NonNull LinearLayout infoContainer, @NonNull ImageView leftIcon,
      @NonNull ImageView rightIcon, @NonNull CardView card, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull Space spacer, @NonNull TextView titleText,
      @NonNull TextView footnoteText, @NonNull AppCompatTextView badgeText,
      @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.container = container;
    this.infoContainer = infoContainer;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.card = card;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.spacer = spacer;
    this.titleText = titleText;
    this.footnoteText = footnoteText;
    this.badgeText = badgeText;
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
  public static CompactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws before inflating when parent is null, because the binding needs a parent both to hold
    // the inflated views and to search them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent. The binding then treats parent as its root, so
    // getRoot returns the caller's own ViewGroup.
    inflater.inflate(R.Layouts.compactInfo, parent);
    return bind(parent);
  }

  @NonNull
  public static CompactInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.Ids.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.Ids.infoContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      // leftIcon comes from the ID icon, and the next step fills rightIcon from secondaryIcon. A
      // missing view here is reported under those IDs, not the field names.
      id = R.Ids.icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.Ids.secondaryIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // The ID card is resolved as a CardView. A MaterialCardView, which extends CardView, would
      // also pass this assignment.
      id = R.Ids.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.Ids.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.Ids.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.Ids.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.Ids.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.Ids.footnoteText;
      TextView footnoteText = ViewBindings.findChildViewById(rootView, id);
      if (footnoteText == null) {
        break missingId;
      }

      // badgeText is looked up under priceText. If that view is absent, the message carries the
      // resource name for priceText, not anything named badge.
      id = R.Ids.priceText;
      AppCompatTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.Ids.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CompactInfoBinding(rootView, container, infoContainer, leftIcon, rightIcon, card,
          guidelineEnd, guidelineStart, spacer, titleText, footnoteText, badgeText,
          subtitleText);
    }
    // Reached only through a break, with id holding the ID of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
