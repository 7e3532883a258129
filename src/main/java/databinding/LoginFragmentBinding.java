/*
 * Binds the QR login screen's fourteen child views beneath a ConstraintLayout root into one typed
 * holder. inflate inflates detached, optionally adds the root to the parent, and calls bind. bind
 * walks the ids in a fixed order inside a labeled block, recording each id before its lookup. The
 * first lookup that returns null breaks out of the block, and the code after it turns the last
 * recorded id into a resource name for the NullPointerException. A returned binding therefore has
 * every field non-null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;
import com.quanerex.android.mplay_tv.app.uicomponents.component.progress.LoaderComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.screen.ErrorScreen;

/**
 * Binds the QR login screen (fragment_login): the QR and its code with the sign-in steps, a loader
 * and an error screen over them.
 */
public final class LoginFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  /**
   * Same class as the root but a separate view: the lookup searches only descendants, so this is
   * never rootView itself.
   */
  @NonNull
  public final ConstraintLayout loginFragmentContainer;
  @NonNull
  public final TextView loginFragmentInitSessionText;
  /**
   * The QR is shown in a plain ImageView; bind only checks that the view exists and is of this
   * type.
   */
  @NonNull
  public final ImageView loginFragmentQrComponent;
  @NonNull
  public final TextView loginFragmentInformationEscannearText;
  @NonNull
  public final TextView loginFragmentSecondTitleOptionText;
  @NonNull
  public final TextView loginFragmentFirstOptionText;
  @NonNull
  public final TextView loginFragmentSecondOptionText;
  @NonNull
  public final TextView loginFragmentThirdOptionText;
  /**
   * Typed as plain View, so any widget class under this id is accepted; only its presence is
   * checked.
   */
  @NonNull
  public final View loginFragmentDrawableBackground;
  @NonNull
  public final FrameLayout loginFragmentCodeCardView;
  @NonNull
  public final TextView loginFragmentEnterCodeText;
  @NonNull
  public final TextView loginFragmentRefreshFiveMinutesText;
  /**
   * Custom loader component; the generic lookup's result is checked against this class at
   * assignment, so a view of another type under the id throws ClassCastException.
   */
  @NonNull
  public final LoaderComponent loginFragmentLoader;
  /**
   * Custom error screen drawn over the login content; the same type check as the loader applies
   * when bind assigns it.
   */
  @NonNull
  public final ErrorScreen loginFragmentErrorScreen;

  private LoginFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout loginFragmentContainer, @NonNull TextView loginFragmentInitSessionText, @NonNull ImageView loginFragmentQrComponent, @NonNull TextView loginFragmentInformationEscannearText, @NonNull TextView loginFragmentSecondTitleOptionText, @NonNull TextView loginFragmentFirstOptionText, @NonNull TextView loginFragmentSecondOptionText, @NonNull TextView loginFragmentThirdOptionText, @NonNull View loginFragmentDrawableBackground, @NonNull FrameLayout loginFragmentCodeCardView, @NonNull TextView loginFragmentEnterCodeText, @NonNull TextView loginFragmentRefreshFiveMinutesText, @NonNull LoaderComponent loginFragmentLoader, @NonNull ErrorScreen loginFragmentErrorScreen) {
    this.rootView = rootView;
    this.loginFragmentContainer = loginFragmentContainer;
    this.loginFragmentInitSessionText = loginFragmentInitSessionText;
    this.loginFragmentQrComponent = loginFragmentQrComponent;
    this.loginFragmentInformationEscannearText = loginFragmentInformationEscannearText;
    this.loginFragmentSecondTitleOptionText = loginFragmentSecondTitleOptionText;
    this.loginFragmentFirstOptionText = loginFragmentFirstOptionText;
    this.loginFragmentSecondOptionText = loginFragmentSecondOptionText;
    this.loginFragmentThirdOptionText = loginFragmentThirdOptionText;
    this.loginFragmentDrawableBackground = loginFragmentDrawableBackground;
    this.loginFragmentCodeCardView = loginFragmentCodeCardView;
    this.loginFragmentEnterCodeText = loginFragmentEnterCodeText;
    this.loginFragmentRefreshFiveMinutesText = loginFragmentRefreshFiveMinutesText;
    this.loginFragmentLoader = loginFragmentLoader;
    this.loginFragmentErrorScreen = loginFragmentErrorScreen;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return this layout's own root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which needs a non-null parent; the one-argument
      // inflate never gets here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, the code below still knows which
    // lookup failed.
    int id;
    // A labeled block instead of one throw per view: every failure jumps to the single throw after
    // the block, giving one exception path for fourteen lookups.
    missingId: {
      // Each step assigns id before its lookup; reordering an assignment and its lookup would make
      // the error name the wrong view.
      id = R.id.login_fragment_container;
      ConstraintLayout loginFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentContainer == null) {
        break missingId;
      }

      // Same pattern for every remaining view: record the id, look it up among descendants, break
      // on null.
      id = R.id.login_fragment_init_session_text;
      TextView loginFragmentInitSessionText = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentInitSessionText == null) {
        break missingId;
      }

      id = R.id.login_fragment_qr_component;
      ImageView loginFragmentQrComponent = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentQrComponent == null) {
        break missingId;
      }

      id = R.id.login_fragment_information_escannear_text;
      TextView loginFragmentInformationEscannearText = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentInformationEscannearText == null) {
        break missingId;
      }

      id = R.id.login_fragment_second_title_option_text;
      TextView loginFragmentSecondTitleOptionText = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentSecondTitleOptionText == null) {
        break missingId;
      }

      id = R.id.login_fragment_first_option_text;
      TextView loginFragmentFirstOptionText = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentFirstOptionText == null) {
        break missingId;
      }

      id = R.id.login_fragment_second_option_text;
      TextView loginFragmentSecondOptionText = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentSecondOptionText == null) {
        break missingId;
      }

      id = R.id.login_fragment_third_option_text;
      TextView loginFragmentThirdOptionText = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentThirdOptionText == null) {
        break missingId;
      }

      // No widget type is required here, so a missing id is the only way this step can fail.
      id = R.id.login_fragment_drawable_background;
      View loginFragmentDrawableBackground = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentDrawableBackground == null) {
        break missingId;
      }

      id = R.id.login_fragment_code_card_view;
      FrameLayout loginFragmentCodeCardView = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentCodeCardView == null) {
        break missingId;
      }

      id = R.id.login_fragment_enter_code_text;
      TextView loginFragmentEnterCodeText = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentEnterCodeText == null) {
        break missingId;
      }

      id = R.id.login_fragment_refresh_five_minutes_text;
      TextView loginFragmentRefreshFiveMinutesText = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentRefreshFiveMinutesText == null) {
        break missingId;
      }

      id = R.id.login_fragment_loader;
      LoaderComponent loginFragmentLoader = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentLoader == null) {
        break missingId;
      }

      // Last lookup; if it succeeds, control falls through to the return below instead of the
      // throw.
      id = R.id.login_fragment_error_screen;
      ErrorScreen loginFragmentErrorScreen = ViewBindings.findChildViewById(rootView, id);
      if (loginFragmentErrorScreen == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the root cast comes after every child
      // check, so missing children are reported before a wrong root type.
      return new LoginFragmentBinding((ConstraintLayout) rootView, loginFragmentContainer, loginFragmentInitSessionText, loginFragmentQrComponent, loginFragmentInformationEscannearText, loginFragmentSecondTitleOptionText, loginFragmentFirstOptionText, loginFragmentSecondOptionText, loginFragmentThirdOptionText, loginFragmentDrawableBackground, loginFragmentCodeCardView, loginFragmentEnterCodeText, loginFragmentRefreshFiveMinutesText, loginFragmentLoader, loginFragmentErrorScreen);
    }
    // Example: if login_fragment_qr_component is absent, id still holds that id after the break,
    // so the message names it in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
