/*
 * Binds the forced-modal layout: a ConstraintLayout root with one FrameLayout container for the
 * modal. inflate inflates detached, adds the root to the parent only on request, and delegates to
 * bind. bind throws a NullPointerException with the container's resource name if no descendant
 * carries that id, so a returned binding always has a container.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

/**
 * Binds the forced (go to settings) permissions modal's screen (forced_modal): the container the modal is placed in.
 */
public final class ForcedModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final FrameLayout container;

  private ForcedModalBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForcedModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ForcedModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns this layout's root rather than the parent; a non-null parent is
    // required only when attachToParent is true.
    View root = inflater.inflate(R.layout.forced_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForcedModalBinding bind(@NonNull View rootView) {
    // findChildViewById skips the root itself and returns null when no descendant matches, which
    // is the case the check below turns into an exception.
    FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
    if (container == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.container)));
    }
    return new ForcedModalBinding((ConstraintLayout) rootView, container);
  }
}
