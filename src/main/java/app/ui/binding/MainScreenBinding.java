/*
 * Gives typed access to the main screen layout: a ConstraintLayout root holding a fragment
 * container, an error screen, four guidelines, a loader and a slider. inflate creates the tree
 * from LayoutIds.mainScreen, optionally adds it to a parent, and passes it to bind. bind looks up
 * the eight children in a fixed order and returns a binding only if all of them exist. Otherwise
 * it throws for the first one missing, naming its resource. All fields are final and set once, so
 * a binding stays tied to the tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import resources.ViewIds;

import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.LoaderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.SliderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreen;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound as a required child, so a layout without this fragment container cannot be bound at all.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ErrorScreen errorScreen;

  /**
   * The four guidelines are required like any other child, so a layout without one of them fails
   * in bind whether or not anything reads the field.
   */
  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final LoaderComponent loader;

  @NonNull
  public final SliderComponent slider;

  public MainScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull FragmentContainerView fragmentContainer, @NonNull ErrorScreen errorScreen,
      @NonNull Guideline guidelineLeft, @NonNull Guideline guidelineRight,
      @NonNull Guideline guidelineTop, @NonNull Guideline guidelineBottom,
      @NonNull LoaderComponent loader, @NonNull SliderComponent slider) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.errorScreen = errorScreen;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.loader = loader;
    this.slider = slider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only lends its layout params to the new root; adding is left to
    // the attachToParent check below.
    View root = inflater.inflate(LayoutIds.mainScreen, parent, false);
    if (attachToParent) {
      // Only reached with attachToParent true, which needs a non-null parent despite the nullable
      // annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each lookup sets id before searching; if the fragment container and error screen are found
    // but the top guideline is missing, the block is left with id equal to mainScreenGuidelineTop
    // and the later children are never searched.
    missingId: {
      id = ViewIds.mainScreenFragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.mainScreenError;
      ErrorScreen errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      id = ViewIds.mainScreenGuidelineLeft;
      Guideline guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = ViewIds.mainScreenGuidelineRight;
      Guideline guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = ViewIds.mainScreenGuidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = ViewIds.mainScreenGuidelineBottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = ViewIds.mainScreenLoader;
      LoaderComponent loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The slider is checked last, so its ID appears in the message only when all seven earlier
      // children were found.
      id = ViewIds.mainScreenSlider;
      SliderComponent slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type makes this cast throw
      // ClassCastException after all eight lookups have succeeded.
      return new MainScreenBinding((ConstraintLayout) rootView, fragmentContainer, errorScreen,
          guidelineLeft, guidelineRight, guidelineTop, guidelineBottom, loader, slider);
    }
    // getResourceName turns the failed numeric ID into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
