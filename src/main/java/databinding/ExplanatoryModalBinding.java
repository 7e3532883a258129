/*
 * Binds the explanatory modal layout: a ConstraintLayout root holding one FrameLayout container.
 * Callers get an instance through inflate, which inflates without attaching, optionally adds the
 * root to the parent, and delegates to bind. bind throws a NullPointerException carrying the
 * container's resource name if no descendant has that id, so container is never null on a returned
 * binding.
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
 * Binds the explanatory permissions modal's screen (explanatory_modal): the container the modal is placed in.
 */
public final class ExplanatoryModalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final FrameLayout container;

  private ExplanatoryModalBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExplanatoryModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExplanatoryModalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned View as this layout's root; adding it by hand
    // afterwards needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.explanatory_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExplanatoryModalBinding bind(@NonNull View rootView) {
    // The lookup covers only descendants, and the root is cast after it succeeds, so a missing
    // container is reported before a wrong root type.
    FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
    if (container == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.container)));
    }
    return new ExplanatoryModalBinding((ConstraintLayout) rootView, container);
  }
}
