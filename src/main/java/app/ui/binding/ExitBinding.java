/*
 * Wraps the exit layout, whose only required child is the exit screen; bind throws if that child
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

import com.quanerex.android.mplay_tv.app.uicomponents.screen.exit.ExitScreen;

public final class ExitBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ExitScreen exitScreen;

  public ExitBinding(ConstraintLayout rootView, ExitScreen exitScreen) {
    this.rootView = rootView;
    this.exitScreen = exitScreen;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout parameters from a container and is never
   * attached.
   */
  public static ExitBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ExitBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_exit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExitBinding bind(View rootView) {
    // With a single lookup, no labeled block is needed; the exception is thrown in place, carrying
    // the resource name of exit_screen.
    int id = R.id.exit_screen;
    ExitScreen exitScreen = ViewBindings.findChildViewById(rootView, id);
    if (exitScreen == null) {
      throw new NullPointerException("Missing required view with ID: "
          + rootView.getResources().getResourceName(id));
    }

    // The root must be a ConstraintLayout for this cast to succeed.
    return new ExitBinding((ConstraintLayout) rootView, exitScreen);
  }
}
