/*
 * Binds the onboarding blocker layout's exit and continue buttons beneath a LinearLayout root.
 * inflate inflates detached, optionally attaches, and runs bind. bind uses nested checks instead
 * of a labeled block. id always holds the last id tried, so when either lookup returns null, the
 * single throw at the end names that id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

/**
 * Binds the re-authentication's onboarding blocker (on_boarding_layout_native_reauth): its exit
 * and continue buttons.
 */
public final class OnBoardingLayoutNativeReauthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Button exitButton;
  @NonNull
  public final Button continueButton;

  private OnBoardingLayoutNativeReauthBinding(@NonNull LinearLayout rootView, @NonNull Button exitButton, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.exitButton = exitButton;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnBoardingLayoutNativeReauthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnBoardingLayoutNativeReauthBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as this layout's root; addView below then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.on_boarding_layout_native_reauth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnBoardingLayoutNativeReauthBinding bind(@NonNull View rootView) {
    // id starts as exit_button, so if that lookup fails the throw names exit_button.
    int id = R.id.exit_button;
    Button exitButton = ViewBindings.findChildViewById(rootView, id);
    if (exitButton != null) {
      // Example: with exit_button present but continue_button missing, id is reassigned here
      // before the lookup, so the message names continue_button.
      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton != null) {
        // The only return: both buttons were found, and the root is cast only at this point.
        return new OnBoardingLayoutNativeReauthBinding((LinearLayout) rootView, exitButton, continueButton);
      }
    }
    // Every failure path ends here, so there is one message format for both buttons.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
