/*
 * Binding for a layout whose root is a MediaDetailComponent; bind casts that root once and stores
 * it in both rootView and mediaDetail, so for a binding built by bind the two fields refer to the
 * same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.mplay_tv.app.uicomponents.groupcomponent.mediadetail.MediaDetailComponent;
import resources.Layouts;

public final class MediaDetailBinding implements ViewBinding {
  public final MediaDetailComponent rootView;

  public final MediaDetailComponent mediaDetail;

  public MediaDetailBinding(final MediaDetailComponent rootView,
                            final MediaDetailComponent mediaDetail) {
    this.rootView = rootView;
    this.mediaDetail = mediaDetail;
  }

  @Override
  public MediaDetailComponent getRoot() {
    return rootView;
  }

  public static MediaDetailBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflated detached so the new root is returned, and added to parent afterwards only when
    // attachToParent is true; parent can be null in that case only.
    View root = inflater.inflate(Layouts.mediaDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MediaDetailBinding bind(final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    final MediaDetailComponent mediaDetail = (MediaDetailComponent) rootView;

    return new MediaDetailBinding((MediaDetailComponent) rootView, mediaDetail);
  }
}
