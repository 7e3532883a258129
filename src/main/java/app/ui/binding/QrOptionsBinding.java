/*
 * Holds typed references to the twenty-four child views of a layout, named for a heading, three
 * option rows, a QR code and footer texts, inflated into a required parent that becomes the
 * binding root. inflate attaches the layout to the parent and calls bind on that parent. bind
 * resolves every id in a fixed order and either builds a binding with all fields set or throws
 * naming the first view it cannot find. Seven of the fields are ConstraintLayout guidelines, which
 * bind requires just like the visible views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.app.uicomponents.component.qr.QrComponent;
import com.quanerex.android.mplay_tv.app.uicomponents.component.text.OptionTitleComponent;
import resources.Layouts;
import resources.ViewIds;

public final class QrOptionsBinding implements ViewBinding {
  /**
   * Comes from the parent given to inflate, so getRoot returns the caller's container rather than
   * a view of this layout.
   */
  public final View rootView;

  public final TextView heading;

  /**
   * The seven Guideline fields are looked up like any other view; if the layout drops one, bind
   * throws even though guidelines draw nothing.
   */
  public final Guideline guidelineTop;

  public final Guideline guidelineBottom;

  public final Guideline guidelineStart;

  public final Guideline guidelineEnd;

  public final Guideline guidelineLeft;

  public final Guideline guidelineRight;

  public final Guideline guidelineCenter;

  public final TextView label;

  /**
   * Option title fields use the custom OptionTitleComponent type; a view with that id of another
   * class makes bind fail with ClassCastException instead of the missing-view error.
   */
  public final OptionTitleComponent firstOption;

  /**
   * Each option's value and hint are separate TextView fields, found in bind right after that
   * option's title.
   */
  public final TextView firstOptionValue;

  public final TextView firstOptionHint;

  public final OptionTitleComponent secondOption;

  public final TextView secondOptionValue;

  public final TextView secondOptionHint;

  /**
   * qrCaption and qrHint are looked up between the second and third options, not next to qrCode
   * and qrFooter, so a layout missing several QR views reports qrCaption or qrHint first.
   */
  public final TextView qrCaption;

  public final TextView qrHint;

  public final OptionTitleComponent thirdOption;

  public final TextView thirdOptionValue;

  public final TextView thirdOptionHint;

  public final TextView footerText;

  public final TextView footerHint;

  /**
   * Custom QR component; like the rest, bind requires it to exist below the root.
   */
  public final QrComponent qrCode;

  public final TextView qrFooter;

  public QrOptionsBinding(final View rootView, final TextView heading,
                          final Guideline guidelineTop, final Guideline guidelineBottom,
                          final Guideline guidelineStart, final Guideline guidelineEnd,
                          final Guideline guidelineLeft, final Guideline guidelineRight,
                          final Guideline guidelineCenter, final TextView label,
                          final OptionTitleComponent firstOption, final TextView firstOptionValue,
                          final TextView firstOptionHint, final OptionTitleComponent secondOption,
                          final TextView secondOptionValue, final TextView secondOptionHint,
                          final TextView qrCaption, final TextView qrHint,
                          final OptionTitleComponent thirdOption, final TextView thirdOptionValue,
                          final TextView thirdOptionHint, final TextView footerText,
                          final TextView footerHint, final QrComponent qrCode,
                          final TextView qrFooter) {
    this.rootView = rootView;
    this.heading = heading;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineCenter = guidelineCenter;
    this.label = label;
    this.firstOption = firstOption;
    this.firstOptionValue = firstOptionValue;
    this.firstOptionHint = firstOptionHint;
    this.secondOption = secondOption;
    this.secondOptionValue = secondOptionValue;
    this.secondOptionHint = secondOptionHint;
    this.qrCaption = qrCaption;
    this.qrHint = qrHint;
    this.thirdOption = thirdOption;
    this.thirdOptionValue = thirdOptionValue;
    this.thirdOptionHint = thirdOptionHint;
    this.footerText = footerText;
    this.footerHint = footerHint;
    this.qrCode = qrCode;
    this.qrFooter = qrFooter;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * No attach flag is offered: the layout is always attached to parent, so parent must be non-null
   * and is later used as the binding root.
   */
  public static QrOptionsBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null root, this inflate overload attaches the views to parent; bind then searches
    // every child of parent, including views that were there before.
    inflater.inflate(Layouts.qrOptions, parent);
    return bind(parent);
  }

  public static QrOptionsBinding bind(final View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the missing view.
    int id;
    final TextView heading;
    final Guideline guidelineTop;
    final Guideline guidelineBottom;
    final Guideline guidelineStart;
    final Guideline guidelineEnd;
    final Guideline guidelineLeft;
    final Guideline guidelineRight;
    final Guideline guidelineCenter;
    final TextView label;
    final OptionTitleComponent firstOption;
    final TextView firstOptionValue;
    final TextView firstOptionHint;
    final OptionTitleComponent secondOption;
    final TextView secondOptionValue;
    final TextView secondOptionHint;
    final TextView qrCaption;
    final TextView qrHint;
    final OptionTitleComponent thirdOption;
    final TextView thirdOptionValue;
    final TextView thirdOptionHint;
    final TextView footerText;
    final TextView footerHint;
    final QrComponent qrCode;
    final TextView qrFooter;

    // All twenty-four lookups sit inside this labeled block; any break skips the return and falls
    // through to the throw, and definite assignment lets the final locals be used only on the path
    // where all were found. Example: if qrOptionsGuidelineEnd is missing, the heading and three
    // guidelines are found first, id stays at qrOptionsGuidelineEnd and the error names that
    // resource.
    missingId:
    {
      id = ViewIds.qrOptionsHeading;
      // findChildViewById returns null when rootView is not a ViewGroup, so binding a leaf view
      // fails on this first id.
      heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsGuidelineTop;
      // Guideline lookups run in the order top, bottom, start, end, left, right, center, which
      // decides which missing guideline is reported.
      guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsGuidelineBottom;
      guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsGuidelineStart;
      guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsGuidelineEnd;
      guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsGuidelineLeft;
      guidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLeft == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsGuidelineRight;
      guidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (guidelineRight == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsGuidelineCenter;
      guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsLabel;
      label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsFirstOption;
      // Each option row is resolved title, then value, then hint, before the next row starts.
      firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsFirstOptionValue;
      firstOptionValue = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionValue == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsFirstOptionHint;
      firstOptionHint = ViewBindings.findChildViewById(rootView, id);
      if (firstOptionHint == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsSecondOption;
      secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsSecondOptionValue;
      secondOptionValue = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionValue == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsSecondOptionHint;
      secondOptionHint = ViewBindings.findChildViewById(rootView, id);
      if (secondOptionHint == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsQrCaption;
      qrCaption = ViewBindings.findChildViewById(rootView, id);
      if (qrCaption == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsQrHint;
      qrHint = ViewBindings.findChildViewById(rootView, id);
      if (qrHint == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsThirdOption;
      thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsThirdOptionValue;
      thirdOptionValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionValue == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsThirdOptionHint;
      thirdOptionHint = ViewBindings.findChildViewById(rootView, id);
      if (thirdOptionHint == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsFooterText;
      footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsFooterHint;
      footerHint = ViewBindings.findChildViewById(rootView, id);
      if (footerHint == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsQrCode;
      // qrCode and qrFooter are the last two lookups, so they are only checked once every other
      // view is present.
      qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = ViewIds.qrOptionsQrFooter;
      qrFooter = ViewBindings.findChildViewById(rootView, id);
      if (qrFooter == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; most share the TextView or
      // Guideline type, so a swap would still compile but bind the wrong view to a field.
      return new QrOptionsBinding((View) rootView, heading, guidelineTop, guidelineBottom,
              guidelineStart, guidelineEnd, guidelineLeft, guidelineRight, guidelineCenter, label,
              firstOption, firstOptionValue, firstOptionHint, secondOption, secondOptionValue,
              secondOptionHint, qrCaption, qrHint, thirdOption, thirdOptionValue, thirdOptionHint,
              footerText, footerHint, qrCode, qrFooter);
    }

    // Reached only through a break; getResourceName turns id into its package:type/name form for
    // the message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
