/*
 * Binds the slider layout: a fragment container, an error screen, two guidelines, a loader and the
 * slider component. bind resolves these six children of the inflated root in order, so a caller
 * holding a binding can use every field without null checks. If a child is missing, bind ends with
 * an exception naming its ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.LoaderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.SliderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreen;

public final class SliderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Found only by its ID; bind neither adds nor looks up any fragment inside this container, so
   * filling it is left to the caller.
   */
  public final FragmentContainerView fragmentContainer;

  public final ErrorScreen screenError;

  public final Guideline guidelineBottom;

  public final Guideline guidelineEnd;

  public final LoaderComponent loader;

  public final SliderComponent slider;

  public SliderBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainer,
      ErrorScreen screenError, Guideline guidelineBottom, Guideline guidelineEnd,
      LoaderComponent loader, SliderComponent slider) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.screenError = screenError;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.loader = loader;
    this.slider = slider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SliderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout parameters only; addView attaches the root afterwards when asked, and
    // would fail on a null parent.
    View root = inflater.inflate(R.layout.fragment_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SliderBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup and read only after a break, so the error always names
    // the lookup that returned null. For instance, a missing guideline_end means loader and slider
    // are never searched for.
    missingId: {
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.screen_error;
      ErrorScreen screenError = ViewBindings.findChildViewById(rootView, id);
      if (screenError == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderComponent loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.slider;
      SliderComponent slider = ViewBindings.findChildViewById(rootView, id);
      if (slider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; this cast is unchecked.
      return new SliderBinding((ConstraintLayout) rootView, fragmentContainer, screenError,
          guidelineBottom, guidelineEnd, loader, slider);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
