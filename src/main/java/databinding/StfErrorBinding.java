/*
 * Binds stf_error, a FrameLayout root that holds a FrameLayout child with ID stf_error_view.
 * inflate builds the tree, attaches it if asked, and passes it to bind, which requires that child
 * and keeps both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

/**
 * Binds the two-factor error screen (stf_error): the container its error screen is added to
 * (STFErrorActivity).
 */
public final class StfErrorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout stfErrorView;

  private StfErrorBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout stfErrorView) {
    this.rootView = rootView;
    this.stfErrorView = stfErrorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StfErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StfErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by hand so the layout's root, not
    // the parent, reaches bind.
    View root = inflater.inflate(R.layout.stf_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StfErrorBinding bind(@NonNull View rootView) {
    int id = R.id.stf_error_view;
    // The found view is assigned to a FrameLayout local, so a view of another type under this ID
    // throws ClassCastException here.
    FrameLayout stfErrorView = ViewBindings.findChildViewById(rootView, id);
    if (stfErrorView != null) {
      return new StfErrorBinding((FrameLayout) rootView, stfErrorView);
    }
    // Reached only when the child is absent; the message names the ID's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
