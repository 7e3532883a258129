/*
 * Wraps an inflated reauth_server_side layout. inflate builds the view tree from the layout
 * resource, adds it to a parent if asked, and hands the root to bind. bind looks up the required
 * container child and throws at once when it is absent. The binding keeps the root and the
 * container, and the root must be a FrameLayout.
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
 * Binds the server-side re-authentication's screen (reauth_server_side): the container of its
 * challenge.
 */
public final class ReauthServerSideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout container;

  private ReauthServerSideBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReauthServerSideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReauthServerSideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and nothing is attached, so the inflater returns
    // this layout's own root rather than the parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.reauth_server_side, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReauthServerSideBinding bind(@NonNull View rootView) {
    int id = R.id.reauth_server_side_container;
    FrameLayout container = ViewBindings.findChildViewById(rootView, id);
    if (container != null) {
      return new ReauthServerSideBinding((FrameLayout) rootView, container);
    }
    // Reached only when the container is absent; the message gives the ID's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
