/*
 * Binds a layout holding a FrameLayout, a ConstraintLayout, images and cards, plus three included
 * sections that each get their own nested binding. bind looks up each child in order; for a
 * section it first finds the view and then hands it to that section's binding class, so the
 * section's own views are checked before later ones here. inflate attaches Layouts.z to a non-null
 * parent and binds that parent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.Ids;
import app.resources.Layouts;

public final class ImageCardsBinding implements ViewBinding {
  public final View rootView;

  public final FrameLayout frameLayout;

  public final ConstraintLayout contentLayout;

  /**
   * Nested binding built from the view with Ids.u1, not that view itself; callers reach the
   * section's children through it.
   */
  public final BillboardCtaTitleBinding firstSection;

  public final BillboardLegalBinding secondSection;

  public final BillboardBinding thirdSection;

  public final ImageView imageOne;

  public final CardView cardOne;

  public final ImageView imageTwo;

  public final CardView cardTwo;

  public final ImageView imageThree;

  public ImageCardsBinding(View rootView, FrameLayout frameLayout,
      ConstraintLayout contentLayout, BillboardCtaTitleBinding firstSection,
      BillboardLegalBinding secondSection, BillboardBinding thirdSection, ImageView imageOne,
      CardView cardOne, ImageView imageTwo, CardView cardTwo, ImageView imageThree) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
    this.contentLayout = contentLayout;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.imageOne = imageOne;
    this.cardOne = cardOne;
    this.imageTwo = imageTwo;
    this.cardTwo = cardTwo;
    this.imageThree = imageThree;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ImageCardsBinding bind(View rootView) {
    int id;
    missingId: {
      id = Ids.r;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = Ids.y;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // This null check covers only the section's root view; the nested bind below checks the
      // section's children, and anything it throws passes straight out of this method without the
      // message built after the block.
      id = Ids.u1;
      View firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so a fault inside this section stops binding even if
      // later views are absent too.
      BillboardCtaTitleBinding firstSectionBinding = BillboardCtaTitleBinding.bind(firstSection);

      id = Ids.v1;
      View secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }
      BillboardLegalBinding secondSectionBinding = BillboardLegalBinding.bind(secondSection);

      id = Ids.w1;
      View thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }
      BillboardBinding thirdSectionBinding = BillboardBinding.bind(thirdSection);

      id = Ids.D1;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = Ids.E1;
      CardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = Ids.F1;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = Ids.j2;
      CardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = Ids.l2;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      // Receives the nested bindings, not the raw section views found above.
      return new ImageCardsBinding(rootView, frameLayout, contentLayout, firstSectionBinding,
          secondSectionBinding, thirdSectionBinding, imageOne, cardOne, imageTwo, cardTwo,
          imageThree);
    }
    // Names the id from the last step reached; a failure inside a nested bind never gets here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ImageCardsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // parent becomes the root, and the section views are found under it like any other child.
    inflater.inflate(Layouts.z, parent);
    return bind(parent);
  }
}
