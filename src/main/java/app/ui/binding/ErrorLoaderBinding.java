/*
 * Gives typed access to the error-and-loader layout: a content container, an error screen and a
 * loader under a ConstraintLayout root. inflate builds the tree from LayoutIds.errorLoader,
 * optionally adds it to a parent and calls bind. bind requires the three children in order and
 * throws naming the first missing one. The container field is not a separate child but the root
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import resources.ViewIds;

import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.LoaderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreen;

public final class ErrorLoaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ErrorScreen errorScreen;

  @NonNull
  public final LoaderComponent loader;

  /**
   * Refers to the same object as rootView, since bind fills it by casting the root rather than by
   * looking up a child.
   */
  @NonNull
  public final ConstraintLayout container;

  public ErrorLoaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout content, @NonNull ErrorScreen errorScreen,
      @NonNull LoaderComponent loader, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.content = content;
    this.errorScreen = errorScreen;
    this.loader = loader;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorLoaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params for the root; adding is done below
    // on request, and that needs a non-null parent.
    View root = inflater.inflate(LayoutIds.errorLoader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorLoaderBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by its resource name.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the child that was not
    // found.
    missingId: {
      id = ViewIds.errorLoaderContent;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.errorLoaderError;
      ErrorScreen errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      id = ViewIds.errorLoaderLoader;
      LoaderComponent loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // No lookup happens here and id is left unchanged, so this step cannot reach the throw; a
      // root that is not a ConstraintLayout throws ClassCastException instead.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new ErrorLoaderBinding((ConstraintLayout) rootView, content, errorScreen, loader,
          container);
    }
    // If content and the error screen were found but the loader was not, id is errorLoaderLoader
    // and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
