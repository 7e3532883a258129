/*
 * Binds the re-authentication block page layout: a FrameLayout root and one FrameLayout container
 * under it. inflate inflates detached, adds the root to the parent only on request, and passes it
 * to bind. bind casts the root and looks up the container with findViewById.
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
 * Binds the re-authentication's block page (native_reauth_fragment_remote_traces): the page's
 * container.
 */
public final class NativeReauthFragmentRemoteTracesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout fragmentContainer;

  private NativeReauthFragmentRemoteTracesBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeReauthFragmentRemoteTracesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeReauthFragmentRemoteTracesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns this layout's root, not the parent; a non-null parent is needed
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.native_reauth_fragment_remote_traces, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeReauthFragmentRemoteTracesBinding bind(@NonNull View rootView) {
    // findViewById tests the root before its descendants, unlike ViewBindings.findChildViewById,
    // which searches only the children.
    return new NativeReauthFragmentRemoteTracesBinding((FrameLayout) rootView,
        (FrameLayout) rootView.findViewById(R.id.fragment_container));
  }
}
