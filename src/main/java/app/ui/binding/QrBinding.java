/*
 * Holds the QR layout's views: three guidelines, the QR component, and title, subtitle and footer
 * texts. inflate builds the layout and passes its root to bind. bind looks up the seven children
 * in order and either returns a fully filled binding or throws naming the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;

import com.quanerex.android.mplay_tv.app.uicomponents.component.qr.QrComponent;

public final class QrBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Guideline guidelineBottom;

  public final Guideline guidelineEnd;

  public final Guideline guidelineStart;

  public final QrComponent qr;

  public final TextView footerText;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Assigns each argument without checking it; the guarantee that no field is null comes from
   * bind, not from this constructor.
   */
  public QrBinding(ConstraintLayout rootView, Guideline guidelineBottom, Guideline guidelineEnd,
      Guideline guidelineStart, QrComponent qr, TextView footerText, TextView subtitleText,
      TextView titleText) {
    this.rootView = rootView;
    this.guidelineBottom = guidelineBottom;
    this.guidelineEnd = guidelineEnd;
    this.guidelineStart = guidelineStart;
    this.qr = qr;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static QrBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached so that it can be returned. When attachToParent is true, the
    // root is added to parent afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static QrBinding bind(View rootView) {
    int id;
    // The lookup order decides which missing view is reported. If both qr and title_text are
    // absent, the exception names qr, because the break happens there first.
    missingId: {
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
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

      id = R.id.qr;
      QrComponent qr = ViewBindings.findChildViewById(rootView, id);
      if (qr == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a root of any other type fails here.
      return new QrBinding((ConstraintLayout) rootView, guidelineBottom, guidelineEnd,
          guidelineStart, qr, footerText, subtitleText, titleText);
    }
    // Reached only by a break, with id holding the failed lookup; the resource name makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
