/*
 * Gives typed access to a layout with two buttons of the same component type, the row that holds
 * them, a Guideline and a message TextView. inflate inflates the layout directly into a parent and
 * binds against that parent. bind finds the five children in a fixed order and passes them to the
 * constructor, or throws naming the first id that was missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import app.resources.LayoutIds;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent;

public final class DualButtonBinding implements ViewBinding {

  @NonNull
  public final Guideline buttonGuideline;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final MPlayButtonComponent primaryButton;

  @NonNull
  public final MPlayButtonComponent secondaryButton;

  @NonNull
  public final View root;

  /**
   * Both button arguments share one type, so swapping primaryButton and secondaryButton compiles
   * and binds them the wrong way round; keep this order matching the call in bind.
   */
  public DualButtonBinding(
      @NonNull View root,
      @NonNull MPlayButtonComponent primaryButton,
      @NonNull MPlayButtonComponent secondaryButton,
      @NonNull LinearLayout buttonRow,
      @NonNull Guideline buttonGuideline,
      @NonNull TextView messageText) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.buttonRow = buttonRow;
    this.buttonGuideline = buttonGuideline;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static DualButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id before searching, so breaking out of this block leaves id naming
    // the first view that was not found.
    missingId: {
      id = LayoutIds.dualButtonPrimary;
      // A view with this id that is not the expected type throws ClassCastException here rather
      // than going through the missing-id message.
      MPlayButtonComponent primaryButton = (MPlayButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = LayoutIds.dualButtonSecondary;
      MPlayButtonComponent secondaryButton = (MPlayButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = LayoutIds.dualButtonRow;
      LinearLayout buttonRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = LayoutIds.dualButtonGuideline;
      Guideline buttonGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (buttonGuideline == null) {
        break missingId;
      }

      id = LayoutIds.dualButtonMessage;
      TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // rootView is stored as given with no cast, so any View, including the parent passed by
      // inflate, can serve as the root.
      return new DualButtonBinding(rootView, primaryButton, secondaryButton, buttonRow,
          buttonGuideline, messageText);
    }
    // The numeric id is turned into its resource name so the exception says which view the layout
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DualButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, since the layout's views are inflated into it and bind then
    // searches that parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent and returns parent, so
    // binding against parent finds them and getRoot returns parent.
    inflater.inflate(Layouts.dualButton, parent);
    return bind(parent);
  }
}
