/*
 * Wraps an inflated ad card layout, holding its root FrameLayout and the AndesCard child found by
 * ID. inflate builds the view tree and hands its root to bind, which looks up the child and throws
 * a NullPointerException naming the ID if it is missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ids.R;

import com.quanerex.android.jaltebex.card.AndesCard;

public final class AdCardBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final AndesCard card;

  public AdCardBinding(@NonNull FrameLayout root, @NonNull AndesCard card) {
    this.root = root;
    this.card = card;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static AdCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params. Attaching is done
    // by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.Layouts.adCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.Ids.adCard;
      AndesCard card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new AdCardBinding((FrameLayout) rootView, card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
