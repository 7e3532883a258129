/*
 * Wraps a card layout whose root is a MaterialCardView and exposes that root and its action button
 * as fields. inflate builds the view tree and hands it to bind, which casts the root and looks up
 * the button, throwing if the button is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import resources.Layouts;
import resources.ViewIds;

public final class CardBinding implements ViewBinding {
  public final MaterialCardView rootView;

  /**
   * When built by bind this is the same object as rootView, since bind casts the one root view for
   * both fields.
   */
  public final MaterialCardView cardContent;

  public final Button actionButton;

  public CardBinding(final MaterialCardView rootView, final MaterialCardView cardContent,
                     final Button actionButton) {
    this.rootView = rootView;
    this.cardContent = cardContent;
    this.actionButton = actionButton;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static CardBinding inflate(final LayoutInflater inflater, final ViewGroup parent,
      final boolean attachToParent) {
    // Inflates without attaching, so the new root is returned instead of the parent; parent may be
    // null only when attachToParent is false, because addView below is then skipped.
    View root = inflater.inflate(Layouts.card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardBinding bind(final View rootView) {
    int id;
    final MaterialCardView cardContent;
    final Button actionButton;

    cardContent = (MaterialCardView) rootView;

    missingId:
    {
      id = ViewIds.cardActionButton;
      actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new CardBinding((MaterialCardView) rootView, cardContent, actionButton);
    }

    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
