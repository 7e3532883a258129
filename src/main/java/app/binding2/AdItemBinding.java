/*
 * Collects typed references to the seventeen required child views of one layout, so callers reach
 * them through fields instead of repeated lookups. An instance comes from inflate, which inflates
 * Layouts.w into a given parent and then binds that parent, or from bind on a view the caller
 * already has. bind fetches each child by id in a fixed order and stops at the first one it cannot
 * find, naming that id in a NullPointerException.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

import com.quanerex.android.advertising.adn.presentation.base.AspectRatioImageView;

public final class AdItemBinding implements ViewBinding {
  /**
   * The view every lookup in bind was made under; when built through inflate this is the parent
   * that was passed in, because the layout's views are added to that parent.
   */
  public final View rootView;

  public final ImageView iconImage;

  public final CardView badgeCard;

  public final Guideline guideline;

  public final View divider;

  public final TextView labelText;

  public final Group infoGroup;

  public final TextView valueText;

  public final Group extraGroup;

  public final Space spaceOne;

  public final Space spaceTwo;

  public final Space spaceThree;

  /**
   * bind assigns the generic lookup result to this library type, so a view with this id of any
   * other class fails with ClassCastException rather than the missing-view exception.
   */
  public final AspectRatioImageView photoImage;

  public final Guideline guidelineEnd;

  public final Space spaceFour;

  public final AppCompatTextView actionText;

  public final TextView footerText;

  public final Group footerGroup;

  /**
   * Stores the references as given, with no null checks; bind calls it only after every lookup
   * succeeded, but a direct caller can leave fields null.
   */
  public AdItemBinding(View rootView, ImageView iconImage, CardView badgeCard, Guideline guideline,
      View divider, TextView labelText, Group infoGroup, TextView valueText, Group extraGroup,
      Space spaceOne, Space spaceTwo, Space spaceThree, AspectRatioImageView photoImage,
      Guideline guidelineEnd, Space spaceFour, AppCompatTextView actionText, TextView footerText,
      Group footerGroup) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.badgeCard = badgeCard;
    this.guideline = guideline;
    this.divider = divider;
    this.labelText = labelText;
    this.infoGroup = infoGroup;
    this.valueText = valueText;
    this.extraGroup = extraGroup;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.spaceThree = spaceThree;
    this.photoImage = photoImage;
    this.guidelineEnd = guidelineEnd;
    this.spaceFour = spaceFour;
    this.actionText = actionText;
    this.footerText = footerText;
    this.footerGroup = footerGroup;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static AdItemBinding bind(View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed, which the code after the block turns into a name.
    int id;
    missingId: {
      // Each step sets id before its lookup, so the error names the view that is really absent: if
      // the icon is found but nothing has Ids.E1, the break leaves id equal to Ids.E1. Because
      // lookups run in this order, only the first absent view is reported.
      id = Ids.r1;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = Ids.E1;
      CardView badgeCard = ViewBindings.findChildViewById(rootView, id);
      if (badgeCard == null) {
        break missingId;
      }

      id = Ids.Q2;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = Ids.Z2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = Ids.c3;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = Ids.d3;
      Group infoGroup = ViewBindings.findChildViewById(rootView, id);
      if (infoGroup == null) {
        break missingId;
      }

      id = Ids.g3;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = Ids.h3;
      Group extraGroup = ViewBindings.findChildViewById(rootView, id);
      if (extraGroup == null) {
        break missingId;
      }

      id = Ids.l3;
      Space spaceOne = ViewBindings.findChildViewById(rootView, id);
      if (spaceOne == null) {
        break missingId;
      }

      id = Ids.m3;
      Space spaceTwo = ViewBindings.findChildViewById(rootView, id);
      if (spaceTwo == null) {
        break missingId;
      }

      id = Ids.o3;
      Space spaceThree = ViewBindings.findChildViewById(rootView, id);
      if (spaceThree == null) {
        break missingId;
      }

      id = Ids.p3;
      AspectRatioImageView photoImage = ViewBindings.findChildViewById(rootView, id);
      if (photoImage == null) {
        break missingId;
      }

      id = Ids.q3;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = Ids.r3;
      Space spaceFour = ViewBindings.findChildViewById(rootView, id);
      if (spaceFour == null) {
        break missingId;
      }

      id = Ids.t3;
      AppCompatTextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = Ids.u3;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = Ids.v3;
      Group footerGroup = ViewBindings.findChildViewById(rootView, id);
      if (footerGroup == null) {
        break missingId;
      }

      return new AdItemBinding(rootView, iconImage, badgeCard, guideline, divider, labelText,
          infoGroup, valueText, extraGroup, spaceOne, spaceTwo, spaceThree, photoImage,
          guidelineEnd, spaceFour, actionText, footerText, footerGroup);
    }
    // Reached only by a break; getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With a non-null root, the two-argument LayoutInflater.inflate attaches the inflated views to
   * parent, and the binding is then built over parent itself, so lookups search everything under
   * parent, including children it held before.
   */
  public static AdItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The parent is required because the layout is attached into it and it becomes the binding
    // root; null is rejected before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(Layouts.w, parent);
    return bind(parent);
  }
}
