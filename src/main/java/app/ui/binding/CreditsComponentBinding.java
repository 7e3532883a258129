/*
 * Gives typed access to the credits block's eighteen views. bind looks up each id of IDS below the
 * root and stops with a NullPointerException at the first one missing; the constructor then casts
 * the found views by position. inflate adds the layout's views to the parent and binds that
 * parent. IDS and the constructor's indices must stay in the same order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.R;
import com.quanerex.android.mplay_tv.app.player.uicomponents.tag.MPlayTvAppContentTagComponent;

/**
 * Binding for the description's credits block (layout description_credits_component): a label and
 * a value for each credit; cast and directors are containers that get one row per name.
 */
public final class CreditsComponentBinding implements ViewBinding {
  /**
   * This is whatever view bind was given; through inflate it is the parent, so getRoot returns the
   * parent rather than a view of the block's own.
   */
  @NonNull
  private final View rootView;

  @NonNull public final TextView descriptionCreditsComponentTitle;
  @NonNull public final TextView descriptionCreditsComponentOriginalTitle;
  @NonNull public final TextView descriptionCreditsComponentTitleDuration;
  @NonNull public final TextView descriptionCreditsComponentDuration;
  @NonNull public final TextView descriptionCreditsComponentTitleAge;
  @NonNull public final TextView descriptionCreditsComponentAge;
  @NonNull public final TextView descriptionCreditsComponentTitleGenre;
  @NonNull public final TextView descriptionCreditsComponentGenre;
  @NonNull public final TextView descriptionCreditsComponentTitleRanking;
  @NonNull public final MPlayTvAppContentTagComponent descriptionCreditsComponentRanking;
  @NonNull public final TextView descriptionCreditsComponentTitleDescription;
  @NonNull public final TextView descriptionCreditsComponentDescription;
  @NonNull public final TextView descriptionCreditsComponentTitleCast;
  @NonNull public final LinearLayout descriptionCreditsComponentCast;
  @NonNull public final TextView descriptionCreditsComponentTitleContentAdvice;
  @NonNull public final TextView descriptionCreditsComponentContentAdvice;
  @NonNull public final TextView descriptionCreditsComponentTitleDirector;
  @NonNull public final LinearLayout descriptionCreditsComponentDirector;

  /**
   * Slot i holds the view found for IDS[i], so each cast relies on that order: reordering IDS
   * alone gives a ClassCastException or a field bound to another view.
   */
  private CreditsComponentBinding(@NonNull View rootView, @NonNull View[] views) {
    this.rootView = rootView;
    descriptionCreditsComponentTitle = (TextView) views[0];
    descriptionCreditsComponentOriginalTitle = (TextView) views[1];
    descriptionCreditsComponentTitleDuration = (TextView) views[2];
    descriptionCreditsComponentDuration = (TextView) views[3];
    descriptionCreditsComponentTitleAge = (TextView) views[4];
    descriptionCreditsComponentAge = (TextView) views[5];
    descriptionCreditsComponentTitleGenre = (TextView) views[6];
    descriptionCreditsComponentGenre = (TextView) views[7];
    descriptionCreditsComponentTitleRanking = (TextView) views[8];
    // The layout's view with this id must be this component type, or the cast throws.
    descriptionCreditsComponentRanking = (MPlayTvAppContentTagComponent) views[9];
    descriptionCreditsComponentTitleDescription = (TextView) views[10];
    descriptionCreditsComponentDescription = (TextView) views[11];
    descriptionCreditsComponentTitleCast = (TextView) views[12];
    // Cast (slot 13) and director (slot 17) are containers, so their views must be LinearLayouts.
    descriptionCreditsComponentCast = (LinearLayout) views[13];
    descriptionCreditsComponentTitleContentAdvice = (TextView) views[14];
    descriptionCreditsComponentContentAdvice = (TextView) views[15];
    descriptionCreditsComponentTitleDirector = (TextView) views[16];
    descriptionCreditsComponentDirector = (LinearLayout) views[17];
  }

  /**
   * The order here defines the slots the constructor reads. The 18 ids map to views[0] through
   * views[17].
   */
  private static final int[] IDS = {
      R.id.description_credits_component_title,
      R.id.description_credits_component_original_title,
      R.id.description_credits_component_title_duration,
      R.id.description_credits_component_duration,
      R.id.description_credits_component_title_age,
      R.id.description_credits_component_age,
      R.id.description_credits_component_title_genre,
      R.id.description_credits_component_genre,
      R.id.description_credits_component_title_ranking,
      R.id.description_credits_component_ranking,
      R.id.description_credits_component_title_description,
      R.id.description_credits_component_description,
      R.id.description_credits_component_title_cast,
      R.id.description_credits_component_cast,
      R.id.description_credits_component_title_content_advice,
      R.id.description_credits_component_content_advice,
      R.id.description_credits_component_title_director,
      R.id.description_credits_component_director,
  };

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the block into parent (its root merges into the parent), then binds the parent.
   */
  @NonNull
  public static CreditsComponentBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A non-null parent with no attach flag means the new views are added to the parent, so the
    // lookup runs on the parent.
    inflater.inflate(R.layout.description_credits_component, parent);
    return bind(parent);
  }

  @NonNull
  public static CreditsComponentBinding bind(@NonNull View rootView) {
    // Sizing the array from IDS keeps one slot per id.
    View[] views = new View[IDS.length];
    for (int i = 0; i < IDS.length; i++) {
      // The search covers the views below rootView.
      views[i] = ViewBindings.findChildViewById(rootView, IDS[i]);
      if (views[i] == null) {
        // The first missing id ends the loop, and the message carries that id's full resource
        // name, such as the one for description_credits_component_cast.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(IDS[i])));
      }
    }
    // This point is reached only when all 18 lookups found a view.
    return new CreditsComponentBinding(rootView, views);
  }
}
