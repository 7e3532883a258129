/*
 * Binds the web page layout: toolbar, indeterminate progress indicator, pull-to-refresh wrapper,
 * error container with its image, and the relative, frame and web view slots, all beneath a
 * FrameLayout root. Only the three-argument inflate exists. It inflates detached, optionally
 * attaches, and calls bind, which casts the root and hands it to the constructor. The constructor
 * does the lookups itself with findViewById, whose generic result is checked against each field's
 * declared type.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate;
import com.quanerex.android.mplay_tv.R;
import com.quanerex.android.uicomponents.toolbar.MeliToolbar;

/**
 * Binds the web page's screen (page): its toolbar, the page's slot under pull to refresh, the
 * error slot with its back arrow, the empty-state slot and the spinner. Written from its caller,
 * WebkitPageView.
 */
public final class PageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final MeliToolbar toolbar;
  @NonNull
  public final AndesProgressIndicatorIndeterminate progressIndicator;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final FrameLayout errorContainer;
  @NonNull
  public final ImageView image;
  @NonNull
  public final RelativeLayout relativeContainer;
  @NonNull
  public final FrameLayout frameContainer;
  @NonNull
  public final FrameLayout webkitView;

  /**
   * The lookups run in the constructor rather than in bind, so a ClassCastException from a
   * mismatched widget type is raised while the binding is being built.
   */
  private PageBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the root and all its descendants, so these ids may sit at any depth of
    // the page layout.
    this.toolbar = rootView.findViewById(R.id.page_toolbar);
    this.progressIndicator = rootView.findViewById(R.id.page_progress_indicator);
    this.swipeRefresh = rootView.findViewById(R.id.page_swipe_refresh);
    this.errorContainer = rootView.findViewById(R.id.page_error_container);
    this.image = rootView.findViewById(R.id.page_image);
    this.relativeContainer = rootView.findViewById(R.id.page_relative_container);
    this.frameContainer = rootView.findViewById(R.id.page_frame_container);
    this.webkitView = rootView.findViewById(R.id.page_webkit_view);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // No one-argument inflate is offered; callers always pass parent and attachToParent, and a
    // non-null parent when the latter is true.
    View root = inflater.inflate(R.layout.page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBinding bind(@NonNull View rootView) {
    // Casting to FrameLayout here means a root of any other type fails before any child lookup
    // runs.
    return new PageBinding((FrameLayout) rootView);
  }
}
