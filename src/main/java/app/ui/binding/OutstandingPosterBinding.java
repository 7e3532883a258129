/*
 * Wraps a layout whose root is the outstanding poster component and needs no child lookups;
 * inflate creates the view and optionally adds it to parent, then bind null-checks and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.OutstandingPosterComponent;
import resources.Layouts;

public final class OutstandingPosterBinding implements ViewBinding {
  public final OutstandingPosterComponent rootView;

  public OutstandingPosterBinding(final OutstandingPosterComponent rootView) {
    this.rootView = rootView;
  }

  @Override
  public OutstandingPosterComponent getRoot() {
    return rootView;
  }

  public static OutstandingPosterBinding inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    View root = inflater.inflate(Layouts.outstandingPoster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static OutstandingPosterBinding bind(final View rootView) {
    // Casting null would succeed, so this check keeps a null root from producing a binding whose
    // getRoot returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OutstandingPosterBinding((OutstandingPosterComponent) rootView);
  }
}
