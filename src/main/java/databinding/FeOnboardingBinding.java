/*
 * Binds the face-enrollment onboarding layout to four typed child views beneath a LinearLayout
 * root. inflate inflates detached, adds the root to the parent only when attachToParent is true,
 * and passes it to bind. bind casts the root and fetches each child with findViewById, passing
 * them to the constructor in field order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.mplay_tv.R;

/**
 * Binds the face enrollment's onboarding (fe_onboarding): logo, title, continue and back buttons.
 */
public final class FeOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final ImageView logoImage;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final Button continueButton;
  @NonNull
  public final Button secondaryButton;

  private FeOnboardingBinding(@NonNull LinearLayout rootView, @NonNull ImageView logoImage, @NonNull TextView titleText,
      @NonNull Button continueButton, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.continueButton = continueButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fe_onboarding, parent, false);
    // With attachToParent true the parent must be non-null; the one-argument inflate passes false,
    // so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeOnboardingBinding bind(@NonNull View rootView) {
    // Argument order must match the constructor: logo, title, continue, then secondary. The two
    // Buttons share a type, so swapping them would still compile. Each cast fails with
    // ClassCastException if an id resolves to a different widget class.
    return new FeOnboardingBinding((LinearLayout) rootView,
        (ImageView) rootView.findViewById(R.id.logo_image),
        (TextView) rootView.findViewById(R.id.title_text),
        (Button) rootView.findViewById(R.id.continue_button),
        (Button) rootView.findViewById(R.id.secondary_button));
  }
}
