/*
 * Holds typed references to the nineteen child views of a detail layout that is inflated straight
 * into a caller-supplied parent, so the parent itself becomes the binding root. inflate adds the
 * layout's views to the parent and then calls bind on that parent. bind looks up each required id
 * in a fixed order and either returns a fully populated binding or throws at the first id it
 * cannot find, so a binding returned by bind has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanerex.android.mplay_tv.app.player.uicomponents.tag.MPlayTvAppContentTagComponent;
import resources.Layouts;
import resources.ViewIds;

public final class DetailBinding implements ViewBinding {
  /**
   * When created through inflate this is the caller's parent rather than a view from the detail
   * layout.
   */
  public final View rootView;

  public final TextView title;

  /**
   * subtitleContainer and genreContainer are typed as LinearLayout; a view with that id of another
   * class fails with ClassCastException in bind instead of the missing-view error.
   */
  public final LinearLayout subtitleContainer;

  public final TextView subtitle;

  public final TextView year;

  public final LinearLayout genreContainer;

  public final TextView genre;

  public final TextView rating;

  public final TextView duration;

  /**
   * bind requires this custom tag component like every other field, so the layout must always
   * include it.
   */
  public final MPlayTvAppContentTagComponent tag;

  public final TextView synopsis;

  public final TextView cast;

  public final TextView director;

  public final TextView castList;

  public final TextView ageRating;

  public final TextView country;

  public final TextView language;

  public final TextView releaseDate;

  public final TextView score;

  /**
   * Plain View type, so a view of any class with the divider id satisfies bind.
   */
  public final View divider;

  public DetailBinding(final View rootView, final TextView title,
                       final LinearLayout subtitleContainer, final TextView subtitle,
                       final TextView year, final LinearLayout genreContainer,
                       final TextView genre, final TextView rating, final TextView duration,
                       final MPlayTvAppContentTagComponent tag, final TextView synopsis,
                       final TextView cast, final TextView director, final TextView castList,
                       final TextView ageRating, final TextView country, final TextView language,
                       final TextView releaseDate, final TextView score, final View divider) {
    this.rootView = rootView;
    this.title = title;
    this.subtitleContainer = subtitleContainer;
    this.subtitle = subtitle;
    this.year = year;
    this.genreContainer = genreContainer;
    this.genre = genre;
    this.rating = rating;
    this.duration = duration;
    this.tag = tag;
    this.synopsis = synopsis;
    this.cast = cast;
    this.director = director;
    this.castList = castList;
    this.ageRating = ageRating;
    this.country = country;
    this.language = language;
    this.releaseDate = releaseDate;
    this.score = score;
    this.divider = divider;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no attach flag here: the layout is always attached, which is why parent must be
   * non-null.
   */
  public static DetailBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null root, this two-argument inflate attaches the new views to parent; its return
    // value is ignored and the lookups run on parent instead.
    inflater.inflate(Layouts.detail, parent);
    // bind searches all of parent's children, not only those just added, so views already in
    // parent take part in the lookup.
    return bind(parent);
  }

  public static DetailBinding bind(final View rootView) {
    // Holds the id of the current lookup; after a break it still names the missing view, which the
    // error message below reports.
    int id;
    final TextView title;
    final LinearLayout subtitleContainer;
    final TextView subtitle;
    final TextView year;
    final LinearLayout genreContainer;
    final TextView genre;
    final TextView rating;
    final TextView duration;
    final MPlayTvAppContentTagComponent tag;
    final TextView synopsis;
    final TextView cast;
    final TextView director;
    final TextView castList;
    final TextView ageRating;
    final TextView country;
    final TextView language;
    final TextView releaseDate;
    final TextView score;
    final View divider;

    // Each lookup either assigns its final local or leaves the block through break, and definite
    // assignment lets the constructor call be reached only when all nineteen were found. Example:
    // if detailYear is absent, title, subtitleContainer and subtitle are found, id stays at
    // detailYear and the exception names that resource.
    missingId:
    {
      id = ViewIds.detailTitle;
      // findChildViewById searches below the root and returns null when the root is not a
      // ViewGroup, so binding a leaf view fails on this first id.
      title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.detailSubtitleContainer;
      subtitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleContainer == null) {
        break missingId;
      }

      id = ViewIds.detailSubtitle;
      subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ViewIds.detailYear;
      year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      id = ViewIds.detailGenreContainer;
      genreContainer = ViewBindings.findChildViewById(rootView, id);
      if (genreContainer == null) {
        break missingId;
      }

      id = ViewIds.detailGenre;
      genre = ViewBindings.findChildViewById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      id = ViewIds.detailRating;
      rating = ViewBindings.findChildViewById(rootView, id);
      if (rating == null) {
        break missingId;
      }

      id = ViewIds.detailDuration;
      duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = ViewIds.detailTag;
      tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.detailSynopsis;
      synopsis = ViewBindings.findChildViewById(rootView, id);
      if (synopsis == null) {
        break missingId;
      }

      id = ViewIds.detailCast;
      cast = ViewBindings.findChildViewById(rootView, id);
      if (cast == null) {
        break missingId;
      }

      id = ViewIds.detailDirector;
      director = ViewBindings.findChildViewById(rootView, id);
      if (director == null) {
        break missingId;
      }

      id = ViewIds.detailCastList;
      castList = ViewBindings.findChildViewById(rootView, id);
      if (castList == null) {
        break missingId;
      }

      id = ViewIds.detailAgeRating;
      ageRating = ViewBindings.findChildViewById(rootView, id);
      if (ageRating == null) {
        break missingId;
      }

      id = ViewIds.detailCountry;
      country = ViewBindings.findChildViewById(rootView, id);
      if (country == null) {
        break missingId;
      }

      id = ViewIds.detailLanguage;
      language = ViewBindings.findChildViewById(rootView, id);
      if (language == null) {
        break missingId;
      }

      id = ViewIds.detailReleaseDate;
      releaseDate = ViewBindings.findChildViewById(rootView, id);
      if (releaseDate == null) {
        break missingId;
      }

      id = ViewIds.detailScore;
      score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = ViewIds.detailDivider;
      divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; many share the TextView type, so
      // a swap would still compile but bind the wrong view to a field.
      return new DetailBinding((View) rootView, title, subtitleContainer, subtitle, year,
              genreContainer, genre, rating, duration, tag, synopsis, cast, director, castList,
              ageRating, country, language, releaseDate, score, divider);
    }

    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the layout entry rather than a number.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
