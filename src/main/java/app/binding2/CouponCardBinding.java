/*
 * Binds the twenty-three required child views of one layout, among them a CouponView, an
 * AspectRatioImageView and several ConstraintLayout groups and guidelines, to public final fields.
 * inflate attaches Layouts.v to a given parent and binds that parent, so the parent becomes the
 * binding root; bind can also be called on any existing view. Lookups run in a fixed order, and
 * the first one that returns null ends the search with a NullPointerException naming that id.
 * Apart from these references the object keeps no state.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

import com.quanerex.android.advertising.adn.presentation.CouponView;
import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView;

public final class CouponCardBinding implements ViewBinding {
  /**
   * The view all lookups were made under; after inflate it is the parent passed to it.
   */
  public final View rootView;

  public final Group headerGroup;

  public final ImageView logoImage;

  public final ImageView thumbImage;

  public final CardView topCard;

  public final CardView bottomCard;

  public final Space spaceOne;

  public final Space spaceTwo;

  public final Space spaceThree;

  /**
   * Typed as CouponView; a view with Ids.b3 of another class makes bind fail with
   * ClassCastException at the assignment, not with the missing-view message.
   */
  public final CouponView couponView;

  public final Group detailsGroup;

  public final TextView titleText;

  public final Group priceGroup;

  public final Group footerGroup;

  public final Space spaceFour;

  public final Space spaceFive;

  public final Space spaceSix;

  public final AspectRatioImageView photoImage;

  public final Guideline guideline;

  public final Space spaceSeven;

  public final ConstraintLayout contentLayout;

  public final TextView subtitleText;

  public final TextView captionText;

  public final Group actionGroup;

  /**
   * Takes the views in the order the fields are declared and stores them unchanged; there are no
   * checks, so only bind guarantees they are non-null.
   */
  public CouponCardBinding(View rootView, Group headerGroup, ImageView logoImage,
      ImageView thumbImage, CardView topCard, CardView bottomCard, Space spaceOne, Space spaceTwo,
      Space spaceThree, CouponView couponView, Group detailsGroup, TextView titleText,
      Group priceGroup, Group footerGroup, Space spaceFour, Space spaceFive, Space spaceSix,
      AspectRatioImageView photoImage, Guideline guideline, Space spaceSeven,
      ConstraintLayout contentLayout, TextView subtitleText, TextView captionText,
      Group actionGroup) {
    this.rootView = rootView;
    this.headerGroup = headerGroup;
    this.logoImage = logoImage;
    this.thumbImage = thumbImage;
    this.topCard = topCard;
    this.bottomCard = bottomCard;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.spaceThree = spaceThree;
    this.couponView = couponView;
    this.detailsGroup = detailsGroup;
    this.titleText = titleText;
    this.priceGroup = priceGroup;
    this.footerGroup = footerGroup;
    this.spaceFour = spaceFour;
    this.spaceFive = spaceFive;
    this.spaceSix = spaceSix;
    this.photoImage = photoImage;
    this.guideline = guideline;
    this.spaceSeven = spaceSeven;
    this.contentLayout = contentLayout;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.actionGroup = actionGroup;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * Each of the twenty-three steps first records the id and then looks it up, breaking out of the
   * labelled block on null; the label and the string after the block share the name missingId,
   * which Java allows because labels have their own namespace.
   */
  public static CouponCardBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.L;
      Group headerGroup = ViewBindings.findChildViewById(rootView, id);
      if (headerGroup == null) {
        break missingId;
      }

      // Ids.r1 is also the id AdItemBinding looks up for its icon; each binding casts the result
      // to its own field type, so an id need not map to the same view class in every layout.
      id = Ids.r1;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = Ids.t1;
      ImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = Ids.E1;
      CardView topCard = ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = Ids.i2;
      CardView bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = Ids.D2;
      Space spaceOne = ViewBindings.findChildViewById(rootView, id);
      if (spaceOne == null) {
        break missingId;
      }

      // Looked up as Space here, while AdItemBinding fetches the same Ids.Z2 as a plain View; the
      // cast follows this layout's field type.
      id = Ids.Z2;
      Space spaceTwo = ViewBindings.findChildViewById(rootView, id);
      if (spaceTwo == null) {
        break missingId;
      }

      id = Ids.a3;
      Space spaceThree = ViewBindings.findChildViewById(rootView, id);
      if (spaceThree == null) {
        break missingId;
      }

      id = Ids.b3;
      CouponView couponView = ViewBindings.findChildViewById(rootView, id);
      if (couponView == null) {
        break missingId;
      }

      id = Ids.e3;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = Ids.f3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = Ids.i3;
      Group priceGroup = ViewBindings.findChildViewById(rootView, id);
      if (priceGroup == null) {
        break missingId;
      }

      id = Ids.j3;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      id = Ids.k3;
      Space spaceFour = ViewBindings.findChildViewById(rootView, id);
      if (spaceFour == null) {
        break missingId;
      }

      id = Ids.l3;
      Space spaceFive = ViewBindings.findChildViewById(rootView, id);
      if (spaceFive == null) {
        break missingId;
      }

      id = Ids.n3;
      Space spaceSix = ViewBindings.findChildViewById(rootView, id);
      if (spaceSix == null) {
        break missingId;
      }

      id = Ids.p3;
      AspectRatioImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = Ids.q3;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = Ids.r3;
      Space spaceSeven = ViewBindings.findChildViewById(rootView, id);
      if (spaceSeven == null) {
        break missingId;
      }

      id = Ids.s3;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = Ids.t3;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = Ids.u3;
      TextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = Ids.v3;
      Group actionGroup = ViewBindings.findChildViewById(rootView, id);
      if (actionGroup == null) {
        break missingId;
      }

      // Built only after every lookup found a view.
      return new CouponCardBinding(rootView, headerGroup, logoImage, thumbImage, topCard,
          bottomCard, spaceOne, spaceTwo, spaceThree, couponView, detailsGroup, titleText,
          priceGroup, footerGroup, spaceFour, spaceFive, spaceSix, photoImage, guideline,
          spaceSeven, contentLayout, subtitleText, captionText, actionGroup);
    }
    // Only a break reaches here, with id holding the lookup that failed: if every view up to the
    // title exists but Ids.i3 does not, the message names the resource behind Ids.i3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Rejects a null parent, inflates Layouts.v into it and binds parent, so the lookups search
   * every child under parent.
   */
  public static CouponCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.v, parent);
    return bind(parent);
  }
}
