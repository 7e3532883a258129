/*
 * Gives typed access to a screen holding a play button component, a top Guideline, a poster image,
 * and title and subtitle TextViews. inflate inflates the layout directly into a parent and binds
 * against that parent. bind looks up the five children in the same order as the constructor's
 * parameters, and either returns the binding or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;

import app.resources.LayoutIds;
import resources.Layouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.app.uicomponents.component.button.MPlayButtonComponent;

public final class MPlayButtonBinding2 implements ViewBinding {

  @NonNull
  public final MPlayButtonComponent playButton;

  @NonNull
  public final ImageView posterImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View root;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Guideline topGuideline;

  /**
   * titleText and subtitleText share one type, so swapping them still compiles and binds them the
   * wrong way round; keep this order matching the call in bind.
   */
  public MPlayButtonBinding2(
      @NonNull View root,
      @NonNull MPlayButtonComponent playButton,
      @NonNull Guideline topGuideline,
      @NonNull ImageView posterImage,
      @NonNull TextView titleText,
      @NonNull TextView subtitleText) {
    this.root = root;
    this.playButton = playButton;
    this.posterImage = posterImage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static MPlayButtonBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break out of this block leaves id naming the
    // first missing view for the message below.
    missingId: {
      id = LayoutIds.mplayButtonPlay;
      // A view with this id that is not the expected type throws ClassCastException here rather
      // than reaching the missing-id message.
      MPlayButtonComponent playButton = (MPlayButtonComponent) ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = LayoutIds.mplayButtonGuideline;
      Guideline topGuideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = LayoutIds.mplayButtonPoster;
      ImageView posterImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (posterImage == null) {
        break missingId;
      }

      id = LayoutIds.mplayButtonTitle;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = LayoutIds.mplayButtonSubtitle;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // rootView is stored uncast, so the parent passed by inflate, or any other View, can be the
      // root.
      return new MPlayButtonBinding2(rootView, playButton, topGuideline, posterImage, titleText,
          subtitleText);
    }
    // The numeric id is turned into its resource name so the exception says which view the layout
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MPlayButtonBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, because the inflated views must land inside it
    // for bind to find them.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent given, two-argument inflate attaches the layout's views to parent and returns
    // parent, so the result is unused and bind searches parent.
    inflater.inflate(Layouts.mplayButtonScreen, parent);
    return bind(parent);
  }
}
