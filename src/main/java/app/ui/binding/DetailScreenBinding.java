/*
 * Gives typed access to the detail screen layout: a ConstraintLayout root holding an error screen,
 * a content container, an overlay, a loader, a button, four text views and four guidelines.
 * inflate creates the tree from LayoutIds.detailScreen, optionally adds it to a parent, and passes
 * it to bind. bind looks up all thirteen children in a fixed order and returns a binding only when
 * every one of them is present. The first absent child ends the search and is reported by its
 * resource name, so later children are not looked at.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import resources.ViewIds;

import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.LoaderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreen;

public final class DetailScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ErrorScreen errorScreen;

  @NonNull
  public final ConstraintLayout content;

  /**
   * Typed only as View, so any view class placed under this ID satisfies the lookup.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final LoaderComponent loader;

  @NonNull
  public final MPlayButtonComponent button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView metaText;

  @NonNull
  public final TextView footerText;

  /**
   * The four guidelines are bound like any other child, so a layout without one of them fails in
   * bind whether or not anything reads the field.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineBottom;

  public DetailScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ErrorScreen errorScreen, @NonNull ConstraintLayout content,
      @NonNull View overlay, @NonNull LoaderComponent loader,
      @NonNull MPlayButtonComponent button, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView metaText, @NonNull TextView footerText,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull Guideline guidelineBottom) {
    this.rootView = rootView;
    this.errorScreen = errorScreen;
    this.content = content;
    this.overlay = overlay;
    this.loader = loader;
    this.button = button;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.metaText = metaText;
    this.footerText = footerText;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only lends its layout params to the new root; whether the root
    // is added is decided by attachToParent below.
    View root = inflater.inflate(LayoutIds.detailScreen, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since the view is added here rather than by
      // the inflater.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailScreenBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each lookup sets id before searching; if the first nine lookups succeed and the left
    // guideline is missing, the block is left with id equal to detailScreenGuidelineLeft and the
    // remaining guidelines are never searched.
    missingId: {
      id = ViewIds.detailScreenError;
      ErrorScreen errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      id = ViewIds.detailScreenContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.detailScreenOverlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = ViewIds.detailScreenLoader;
      LoaderComponent loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = ViewIds.detailScreenButton;
      MPlayButtonComponent button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.detailScreenTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.detailScreenSubtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.detailScreenMeta;
      TextView metaText = ViewBindings.findChildViewById(rootView, id);
      if (metaText == null) {
        break missingId;
      }

      id = ViewIds.detailScreenFooter;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.detailScreenGuidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = ViewIds.detailScreenGuidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = ViewIds.detailScreenGuidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = ViewIds.detailScreenGuidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException after all thirteen lookups have succeeded.
      return new DetailScreenBinding((ConstraintLayout) rootView, errorScreen, content, overlay,
          loader, button, titleText, subtitleText, metaText, footerText, guidelineLeft,
          guidelineRight, guidelineTop, guidelineBottom);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message; the
    // failure is signalled as a NullPointerException although nothing null was dereferenced.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
