/*
 * Binds the full card layout, whose root ConstraintLayout also acts as the binding's container.
 * inflate builds a standalone tree and optionally adds it to a parent. bind casts the root, then
 * resolves seventeen required children in fixed order: nine guidelines, two icons, a
 * MaterialCardView, two spaces and three texts. The first missing one ends the labeled block and
 * is reported by resource name in a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.R;

import com.google.android.material.card.MaterialCardView;

public final class FullCardBinding implements ViewBinding {
  /**
   * Whenever bind builds the binding, this is the same object as container, since both come from
   * the one root view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Not a separate child: bind assigns the cast root here, so changes made through either this
   * field or rootView affect the same view.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final Guideline guidelineThird;

  @NonNull
  public final Guideline guidelineFourth;

  @NonNull
  public final Guideline guidelineFifth;

  @NonNull
  public final Guideline guidelineSixth;

  @NonNull
  public final Guideline guidelineSeventh;

  @NonNull
  public final Guideline guidelineEighth;

  @NonNull
  public final Guideline guidelineNinth;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final Space spacerBottom;

  @NonNull
  public final Space spacerTop;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView subtitleText;

  public FullCardBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout container,
      @NonNull Guideline guidelineFirst, @NonNull Guideline guidelineSecond,
      @NonNull Guideline guidelineThird, @NonNull Guideline guidelineFourth,
      @NonNull Guideline guidelineFifth, @NonNull Guideline guidelineSixth,
      @NonNull Guideline guidelineSeventh, @NonNull Guideline guidelineEighth,
      @NonNull Guideline guidelineNinth, @NonNull ImageView icon,
      @NonNull ImageView secondaryIcon, @NonNull MaterialCardView card,
      @NonNull Space spacerBottom, @NonNull Space spacerTop, @NonNull TextView titleText,
      @NonNull TextView priceText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.container = container;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.guidelineThird = guidelineThird;
    this.guidelineFourth = guidelineFourth;
    this.guidelineFifth = guidelineFifth;
    this.guidelineSixth = guidelineSixth;
    this.guidelineSeventh = guidelineSeventh;
    this.guidelineEighth = guidelineEighth;
    this.guidelineNinth = guidelineNinth;
    this.icon = icon;
    this.secondaryIcon = secondaryIcon;
    this.card = card;
    this.spacerBottom = spacerBottom;
    this.spacerTop = spacerTop;
    this.titleText = titleText;
    this.priceText = priceText;
    this.subtitleText = subtitleText;
  }

  /**
   * Returns ConstraintLayout directly, narrowing ViewBinding's View return type so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params from it while attachToRoot is false.
    // The manual addView below then needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.Layouts.fullCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root, not the parent, so the binding's root is the inflated
    // ConstraintLayout whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FullCardBinding bind(@NonNull View rootView) {
    // Left unassigned until the first lookup. The cast inside the block cannot break out, so every
    // break path still sees id assigned.
    int id;
    missingId: {
      // The root layout itself serves as the container
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The cast just above runs ahead of every ID check. A root of another type therefore throws
      // ClassCastException before any missing child is reported.
      id = R.Ids.guidelineFirst;
      Guideline guidelineFirst = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFirst == null) {
        break missingId;
      }

      id = R.Ids.guidelineSecond;
      Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
        break missingId;
      }

      id = R.Ids.guidelineThird;
      Guideline guidelineThird = ViewBindings.findChildViewById(rootView, id);
      if (guidelineThird == null) {
        break missingId;
      }

      id = R.Ids.guidelineFourth;
      Guideline guidelineFourth = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFourth == null) {
        break missingId;
      }

      // Nine guideline lookups run in a row. A layout missing both guidelineFifth and
      // guidelineNinth reports guidelineFifth, the earlier check.
      id = R.Ids.guidelineFifth;
      Guideline guidelineFifth = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFifth == null) {
        break missingId;
      }

      id = R.Ids.guidelineSixth;
      Guideline guidelineSixth = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSixth == null) {
        break missingId;
      }

      id = R.Ids.guidelineSeventh;
      Guideline guidelineSeventh = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSeventh == null) {
        break missingId;
      }

      id = R.Ids.guidelineEighth;
      Guideline guidelineEighth = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEighth == null) {
        break missingId;
      }

      id = R.Ids.guidelineNinth;
      Guideline guidelineNinth = ViewBindings.findChildViewById(rootView, id);
      if (guidelineNinth == null) {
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

      // Resolved as MaterialCardView. A view with this ID but of another type makes the assignment
      // throw ClassCastException.
      id = R.Ids.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.Ids.spacerBottom;
      Space spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      id = R.Ids.spacerTop;
      Space spacerTop = ViewBindings.findChildViewById(rootView, id);
      if (spacerTop == null) {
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

      // Only reached when all seventeen lookups succeeded. The root is cast again for the rootView
      // field, giving the same object that was stored as container.
      return new FullCardBinding((ConstraintLayout) rootView, container, guidelineFirst,
          guidelineSecond, guidelineThird, guidelineFourth, guidelineFifth, guidelineSixth,
          guidelineSeventh, guidelineEighth, guidelineNinth, icon, secondaryIcon, card,
          spacerBottom, spacerTop, titleText, priceText, subtitleText);
    }
    // getResourceName yields the package:type/name form of id for the message. An ID that is not a
    // known resource would make this call itself throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
