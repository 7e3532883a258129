/*
 * Wraps a layout whose single root view is the button component, with no child views looked up.
 * inflate creates the view, attaches it on request and passes it to bind, which checks for null
 * and casts.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent;
import resources.Layouts;

public final class MPlayButtonBinding implements ViewBinding {
  public final MPlayButtonComponent rootView;

  public MPlayButtonBinding(final MPlayButtonComponent rootView) {
    this.rootView = rootView;
  }

  @Override
  public MPlayButtonComponent getRoot() {
    return rootView;
  }

  public static MPlayButtonBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    View root = inflater.inflate(Layouts.mplayButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MPlayButtonBinding bind(final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails here with ClassCastException rather than the missing-view
    // error.
    return new MPlayButtonBinding((MPlayButtonComponent) rootView);
  }
}
