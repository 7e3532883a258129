/*
 * Binding for a poster item layout whose root is a PosterComponent; bind casts the root once and
 * stores it as both rootView and poster, and inflate creates and optionally attaches the view
 * before binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.mplay_tv.app.uicomponents.component.poster.PosterComponent;
import resources.Layouts;

public final class PosterBinding3 implements ViewBinding {
  public final PosterComponent rootView;

  public final PosterComponent poster;

  public PosterBinding3(final PosterComponent rootView, final PosterComponent poster) {
    this.rootView = rootView;
    this.poster = poster;
  }

  @Override
  public PosterComponent getRoot() {
    return rootView;
  }

  public static PosterBinding3 inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // parent supplies layout parameters even when the view is not attached; it may be null only if
    // attachToParent is false.
    View root = inflater.inflate(Layouts.posterItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PosterBinding3 bind(final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final PosterComponent poster = (PosterComponent) rootView;

    return new PosterBinding3((PosterComponent) rootView, poster);
  }
}
