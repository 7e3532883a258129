/*
 * Binds the error-and-loader layout, taking its layout and IDs from resources.R rather than the
 * application's R class. bind requires three child views, screen_root, screen_error and loader,
 * and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import resources.R;

import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.LoaderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreen;

public final class ErrorLoaderBinding2 implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Found by ID as a child beneath rootView, so it is a different view from the root.
   */
  public final ConstraintLayout screenRoot;

  public final ErrorScreen screenError;

  public final LoaderComponent loader;

  public ErrorLoaderBinding2(ConstraintLayout rootView, ConstraintLayout screenRoot,
      ErrorScreen screenError, LoaderComponent loader) {
    this.rootView = rootView;
    this.screenRoot = screenRoot;
    this.screenError = screenError;
    this.loader = loader;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ErrorLoaderBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching, so the root and not parent comes back; attaching then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.error_loader_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ErrorLoaderBinding2 bind(View rootView) {
    int id;
    // A break from any lookup leaves id set to that lookup, which is the ID the exception reports.
    missingId: {
      id = R.id.screen_root;
      ConstraintLayout screenRoot = ViewBindings.findChildViewById(rootView, id);
      if (screenRoot == null) {
        break missingId;
      }

      id = R.id.screen_error;
      ErrorScreen screenError = ViewBindings.findChildViewById(rootView, id);
      if (screenError == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderComponent loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ErrorLoaderBinding2((ConstraintLayout) rootView, screenRoot, screenError, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
