/*
 * Binds the error frame layout to an object that holds its views. inflate builds the tree, and
 * bind finds the two error screens and two frames beneath the root. bind fails with an exception
 * that names the first of these it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreen;

public final class ErrorFrameBinding implements ViewBinding {
  public final FrameLayout rootView;

  public final ErrorScreen screenError;

  public final FrameLayout screenFirstFrame;

  public final FrameLayout screenSecondFrame;

  /**
   * The same object as rootView, because bind stores the root under both fields.
   */
  public final FrameLayout screenRoot;

  public final ErrorScreen screenSecondScreenError;

  public ErrorFrameBinding(FrameLayout rootView, ErrorScreen screenError,
      FrameLayout screenFirstFrame, FrameLayout screenSecondFrame, FrameLayout screenRoot,
      ErrorScreen screenSecondScreenError) {
    this.rootView = rootView;
    this.screenError = screenError;
    this.screenFirstFrame = screenFirstFrame;
    this.screenSecondFrame = screenSecondFrame;
    this.screenRoot = screenRoot;
    this.screenSecondScreenError = screenSecondScreenError;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ErrorFrameBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is passed only for layout parameters; addView attaches the root afterwards, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.error_frame_screen_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorFrameBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the view that was missing; the lookups
    // stop at the first one absent.
    missingId: {
      id = R.id.screen_error;
      ErrorScreen screenError = ViewBindings.findChildViewById(rootView, id);
      if (screenError == null) {
        break missingId;
      }

      id = R.id.screen_first_frame;
      FrameLayout screenFirstFrame = ViewBindings.findChildViewById(rootView, id);
      if (screenFirstFrame == null) {
        break missingId;
      }

      id = R.id.screen_second_frame;
      FrameLayout screenSecondFrame = ViewBindings.findChildViewById(rootView, id);
      if (screenSecondFrame == null) {
        break missingId;
      }

      // The root itself is used here rather than searched for, so this step fails only with a
      // ClassCastException if the root is not a FrameLayout. id keeps its previous value, but it
      // is reassigned before the next possible break.
      FrameLayout screenRoot = (FrameLayout) rootView;

      id = R.id.screen_second_screen_error;
      ErrorScreen screenSecondScreenError = ViewBindings.findChildViewById(rootView, id);
      if (screenSecondScreenError == null) {
        break missingId;
      }

      return new ErrorFrameBinding(screenRoot, screenError, screenFirstFrame, screenSecondFrame,
          screenRoot, screenSecondScreenError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
