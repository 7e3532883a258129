/*
 * View binding for activity_in_app_browser. inflate builds the layout and hands its root to bind,
 * which looks up the error FrameLayout and throws at once if the layout lacks it. The root must
 * itself be a FrameLayout, because bind casts it to one.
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
 * Binds the in-app browser's screen (activity_in_app_browser): the container its errors show in.
 */
public final class ActivityInAppBrowserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final FrameLayout inAppBrowserFrameLayoutError;

  private ActivityInAppBrowserBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout inAppBrowserFrameLayoutError) {
    this.rootView = rootView;
    this.inAppBrowserFrameLayoutError = inAppBrowserFrameLayoutError;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInAppBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInAppBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching and then added by hand below; when attachToParent is
    // true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_in_app_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInAppBrowserBinding bind(@NonNull View rootView) {
    // Searches only the root's direct children, so the error container must not be nested any
    // deeper.
    FrameLayout error = ViewBindings.findChildViewById(rootView, R.id.in_app_browser_frame_layout_error);
    if (error == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.in_app_browser_frame_layout_error)));
    }
    return new ActivityInAppBrowserBinding((FrameLayout) rootView, error);
  }
}
