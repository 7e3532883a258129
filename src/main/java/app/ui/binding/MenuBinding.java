/*
 * Holds the menu layout's views: an error screen, a frame with the ID edit_text, a division view,
 * a guideline, a loader, a logo image and the menu component. Both inflate overloads lead to bind,
 * which finds these seven views in a fixed order. bind throws on the first one that is missing, so
 * a returned binding has no null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

import com.quanerex.android.mplay_tv.app.uicomponents.component.menu.MenuComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.LoaderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreen;

public final class MenuBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ErrorScreen screenError;

  public final FrameLayout editText;

  /**
   * Bound as a plain View, so a view of any type with this ID satisfies the lookup.
   */
  public final View screenDivision;

  public final Guideline guideline;

  public final LoaderComponent screenLoader;

  public final ImageView imageLogo;

  public final MenuComponent menu;

  public MenuBinding(ConstraintLayout rootView, ErrorScreen screenError, FrameLayout editText,
      View screenDivision, Guideline guideline, LoaderComponent screenLoader,
      ImageView imageLogo, MenuComponent menu) {
    this.rootView = rootView;
    this.screenError = screenError;
    this.editText = editText;
    this.screenDivision = screenDivision;
    this.guideline = guideline;
    this.screenLoader = screenLoader;
    this.imageLogo = imageLogo;
    this.menu = menu;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with a null parent and no attaching; the root then gets no layout parameters
   * from a parent.
   */
  public static MenuBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MenuBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns this layout's root; the later addView needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MenuBinding bind(View rootView) {
    int id;
    // Each break leaves id at the failed lookup. For example, in a layout that lacks image_logo,
    // the first five checks pass, the exception names image_logo, and menu is never looked up.
    missingId: {
      id = R.id.screen_error;
      ErrorScreen screenError = ViewBindings.findChildViewById(rootView, id);
      if (screenError == null) {
        break missingId;
      }

      id = R.id.edit_text;
      FrameLayout editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.screen_division;
      View screenDivision = ViewBindings.findChildViewById(rootView, id);
      if (screenDivision == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.screen_loader;
      LoaderComponent screenLoader = ViewBindings.findChildViewById(rootView, id);
      if (screenLoader == null) {
        break missingId;
      }

      id = R.id.image_logo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.menu;
      MenuComponent menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      // rootView is cast without a check; a root that is not a ConstraintLayout raises a
      // ClassCastException.
      return new MenuBinding((ConstraintLayout) rootView, screenError, editText, screenDivision,
          guideline, screenLoader, imageLogo, menu);
    }
    // getResourceName converts the ID to its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
