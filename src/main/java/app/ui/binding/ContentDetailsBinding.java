/*
 * Collects typed references to the views of the content details layout: a fragment container, the
 * details text component, two dividers, a cover image, poster and info views, and eleven
 * Guidelines. inflate inflates the layout straight into a parent and binds against that parent.
 * bind looks up eighteen required children in one fixed order and hands them to the constructor in
 * that same order, or throws naming the first id it could not find. Nothing here changes after
 * construction; every field is final and is set once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;

import app.resources.LayoutIds;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.contentdetailtext.ContentDetailsTextComponent;

public final class ContentDetailsBinding implements ViewBinding {

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final ContentDetailsTextComponent detailsText;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final Guideline progressGuideline;

  /**
   * When built through inflate this is the parent passed in, because the layout's views are
   * inflated directly into it; bind itself accepts any View here without a cast.
   */
  @NonNull
  public final View root;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline subtitleGuideline;

  @NonNull
  public final Guideline titleGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View posterView;

  @NonNull
  public final View infoView;

  /**
   * Arguments are positional, and eleven of them are Guidelines and four are plain Views. Swapping
   * two arguments of the same type still compiles and silently binds the wrong view, so keep this
   * order in step with the call at the end of bind.
   */
  public ContentDetailsBinding(
      @NonNull View root,
      @NonNull FragmentContainerView fragmentContainer,
      @NonNull ContentDetailsTextComponent detailsText,
      @NonNull View topDivider,
      @NonNull View bottomDivider,
      @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline,
      @NonNull Guideline topGuideline,
      @NonNull Guideline bottomGuideline,
      @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline,
      @NonNull Guideline centerGuideline,
      @NonNull Guideline middleGuideline,
      @NonNull View posterView,
      @NonNull View infoView,
      @NonNull Guideline progressGuideline,
      @NonNull Guideline titleGuideline,
      @NonNull Guideline subtitleGuideline,
      @NonNull ImageView coverImage) {
    this.root = root;
    this.bottomGuideline = bottomGuideline;
    this.bottomDivider = bottomDivider;
    this.centerGuideline = centerGuideline;
    this.coverImage = coverImage;
    this.detailsText = detailsText;
    this.endGuideline = endGuideline;
    this.fragmentContainer = fragmentContainer;
    this.leftGuideline = leftGuideline;
    this.middleGuideline = middleGuideline;
    this.progressGuideline = progressGuideline;
    this.rightGuideline = rightGuideline;
    this.startGuideline = startGuideline;
    this.subtitleGuideline = subtitleGuideline;this.titleGuideline = titleGuideline;
    this.topGuideline = topGuideline;
    this.topDivider = topDivider;
    this.posterView = posterView;
    this.infoView = infoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  /**
   * Returns a binding only when all eighteen children are found. A missing view fails with
   * NullPointerException, and a view of the wrong type fails with ClassCastException at its cast.
   * Lookups stop at the first failure, so later ids are never checked.
   */
  @NonNull
  public static ContentDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so the break leaves id naming the view that was
    // missing for the message built after this block.
    missingId: {
      id = LayoutIds.contentDetailsFragment;
      FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsText;
      ContentDetailsTextComponent detailsText = (ContentDetailsTextComponent) ViewBindings.findChildViewById(rootView, id);
      if (detailsText == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsTopDivider;
      // The dividers, the poster and the info view are kept as plain View, so any view type
      // carrying these ids is accepted without a cast.
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsLeftGuideline;
      // Every Guideline lookup below follows the same pattern: any view with the id that is not a
      // Guideline throws ClassCastException here instead of reaching the missing-id path.
      Guideline leftGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsRightGuideline;
      Guideline rightGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsTopGuideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsBottomGuideline;
      Guideline bottomGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsStartGuideline;
      Guideline startGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsEndGuideline;
      Guideline endGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsCenterGuideline;
      Guideline centerGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsMiddleGuideline;
      Guideline middleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsPoster;
      View posterView = ViewBindings.findChildViewById(rootView, id);
      if (posterView == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsInfo;
      View infoView = ViewBindings.findChildViewById(rootView, id);
      if (infoView == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsProgressGuideline;
      Guideline progressGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (progressGuideline == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsTitleGuideline;
      Guideline titleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (titleGuideline == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsSubtitleGuideline;
      Guideline subtitleGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (subtitleGuideline == null) {
        break missingId;
      }

      id = LayoutIds.contentDetailsCover;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      // The argument order here matches both the lookup order above and the constructor's
      // parameter list.
      return new ContentDetailsBinding(rootView, fragmentContainer, detailsText, topDivider, bottomDivider, leftGuideline, rightGuideline, topGuideline, bottomGuideline, startGuideline, endGuideline, centerGuideline, middleGuideline, posterView, infoView, progressGuideline, titleGuideline, subtitleGuideline, coverImage);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ContentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The layout's views can only be found by bind if they land inside a parent, so a null parent
    // is rejected before inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, two-argument inflate attaches the inflated views to parent and
    // returns parent, so its result is not needed and bind searches parent.
    inflater.inflate(Layouts.contentDetails, parent);
    return bind(parent);
  }
}
