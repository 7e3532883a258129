/*
 * Binds the tabs layout: two fragment containers, title and footer texts, five guidelines and a
 * loader. inflate creates the view tree detached, attaches it if asked, and hands the root to
 * bind, which searches for the ten children in a fixed order. The first child not found stops the
 * search and raises an exception naming its ID; otherwise every field of the result is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.LoaderComponent;

public final class TabsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Declared before fragmentContainerTwo, matching the order in which bind looks the containers up
   * and the constructor receives them.
   */
  public final FragmentContainerView fragmentContainerThree;

  public final TextView footerText;

  public final FragmentContainerView fragmentContainerTwo;

  public final Guideline guidelineBottom;

  public final Guideline guidelineCenter;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final Guideline guidelineTop;

  public final LoaderComponent loader;

  public final TextView titleText;

  /**
   * The arguments are matched by position, and several share a type. Swapping two Guideline or
   * TextView arguments still compiles but fills the wrong fields; bind passes them in the declared
   * order.
   */
  public TabsBinding(ConstraintLayout rootView, FragmentContainerView fragmentContainerThree,
      TextView footerText, FragmentContainerView fragmentContainerTwo,
      Guideline guidelineBottom, Guideline guidelineCenter, Guideline guidelineEnd,
      Guideline guidelineStart, Guideline guidelineTop, LoaderComponent loader,
      TextView titleText) {
    this.rootView = rootView;
    this.fragmentContainerThree = fragmentContainerThree;
    this.footerText = footerText;
    this.fragmentContainerTwo = fragmentContainerTwo;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.loader = loader;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TabsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TabsBinding bind(View rootView) {
    int id;
    // Lookups run in the order listed, and a failure breaks out with id still set. For example, if
    // only title_text is missing, nine lookups succeed and the exception names title_text.
    missingId: {
      id = R.id.fragment_container_three;
      FragmentContainerView fragmentContainerThree = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerThree == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.fragment_container_two;
      FragmentContainerView fragmentContainerTwo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainerTwo == null) {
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

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type fails here with a
      // ClassCastException.
      return new TabsBinding((ConstraintLayout) rootView, fragmentContainerThree, footerText,
          fragmentContainerTwo, guidelineBottom, guidelineCenter, guidelineEnd,
          guidelineStart, guidelineTop, loader, titleText);
    }
    // Reached only after a break; the resource name gives the view's package-qualified ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
