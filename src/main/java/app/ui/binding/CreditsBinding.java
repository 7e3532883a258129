/*
 * Holds typed references to the views of the credits layout, so callers need not look them up one
 * at a time. inflate builds the view tree from the layout and passes its root to bind. bind looks
 * up eleven required child views in a fixed order and stores them, with the root, in final fields.
 * When bind returns, every field is non-null; if any view is absent, it throws instead of
 * returning a partly filled object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

import com.quanerex.android.mplay_tv.app.feature.vcp.ui.description.components.CreditsComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.LoaderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreen;

public final class CreditsBinding implements ViewBinding {
  /**
   * The layout root, cast from the view passed to bind; getRoot returns it, so this is the view a
   * caller places on screen.
   */
  public final ConstraintLayout rootView;

  public final CreditsComponent credits;

  public final ScrollView scrollView;

  public final TextView descriptionText;

  public final ErrorScreen screenError;

  public final Guideline guidelineBottom;

  public final Guideline guidelineCenter;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final LoaderComponent loader;

  public final TextView footerText;

  /**
   * Stores the references as given, without checks; bind is the path that guarantees none of them
   * is null.
   */
  public CreditsBinding(ConstraintLayout rootView, CreditsComponent credits,
      ScrollView scrollView, TextView descriptionText, ErrorScreen screenError,
      Guideline guidelineBottom, Guideline guidelineCenter, Guideline guidelineEnd,
      Guideline guidelineStart, Guideline guidelineTop, LoaderComponent loader,
      TextView footerText) {
    this.rootView = rootView;
    this.credits = credits;
    this.scrollView = scrollView;
    this.descriptionText = descriptionText;
    this.screenError = screenError;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.loader = loader;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false even when attaching, so inflate returns the new root itself
   * rather than the parent. Passing parent still lets the root's layout parameters be built for
   * that container type. When attachToParent is true, parent must not be null, since addView is
   * called on it.
   */
  public static CreditsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_credits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreditsBinding bind(View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path, and id always
    // holds the ID of the lookup that failed. For example, if scroll_view is absent, id is
    // R.id.scroll_view when the break runs, and the nine later lookups never happen.
    missingId: {
      id = R.id.credits;
      CreditsComponent credits = ViewBindings.findChildViewById(rootView, id);
      if (credits == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.screen_error;
      ErrorScreen screenError = ViewBindings.findChildViewById(rootView, id);
      if (screenError == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.loader;
      LoaderComponent loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException rather than the missing-view error.
      return new CreditsBinding((ConstraintLayout) rootView, credits, scrollView, descriptionText,
          screenError, guidelineBottom, guidelineCenter, guidelineEnd, guidelineStart,
          guidelineTop, loader, footerText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its full resource
    // name, so the message shows the view's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
