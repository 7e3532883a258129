/*
 * Holds typed references to the two FrameLayout containers of the re-authentication layout, so
 * callers reach them without their own lookups. An instance comes from inflate or bind: the
 * one-argument inflate forwards to the three-argument one. That form inflates detached, adds the
 * root to the parent only when asked, and hands the root to bind, which casts it and looks up both
 * containers.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.mplay_tv.R;

/**
 * Binds the re-authentication screen (activity_reauth): the block page's container and the error
 * screen's container.
 */
public final class ActivityReauthBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout fragmentContainer;
  @NonNull
  public final FrameLayout flError;

  private ActivityReauthBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer, @NonNull FrameLayout flError) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.flError = flError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReauthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's own root instead of the parent, so
    // bind always receives the right view; a given parent still supplies the layout params.
    View root = inflater.inflate(R.layout.activity_reauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReauthBinding bind(@NonNull View rootView) {
    // The root is cast to FrameLayout, so binding a view of another type throws
    // ClassCastException; findViewById here searches the root and all its descendants.
    return new ActivityReauthBinding((FrameLayout) rootView,
        (FrameLayout) rootView.findViewById(R.id.fragment_container),
        (FrameLayout) rootView.findViewById(R.id.fl_error));
  }
}
