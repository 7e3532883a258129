/*
 * Re-exports string resource ids from the generated R class, grouped by resource prefix: ads_,
 * vcp_, home_, sessions_, errors4_ and mplay_tv_player_. Most fields drop the prefix and camelCase
 * the rest, though a few keep the raw resource name. Several fields point at the same string, and
 * a nested class holds the search titles under snake_case names. The fields are resource ids, not
 * text, so pass them to getString on a Context or Resources to get the localized string.
 */
package app.resources;

import com.quanerex.android.mplay_tv.R;

/**
 * String resources by the names the TV screens use (res/values/strings_home.xml).
 */
public final class StringResources {
    /**
     * adBadgeText and PAUSE_AD_BADGE hold the same id, so both show the same text, and editing
     * ads_badge_text changes both.
     */
    public static final int adBadgeText = R.string.ads_badge_text;
    public static final int PAUSE_AD_BADGE = R.string.ads_badge_text;
    /**
     * Here the ad word moves after skip, so this name cannot be found by stripping the ads_
     * prefix.
     */
    public static final int skipAdLabel = R.string.ads_skip_label;
    /**
     * All three ad fields come from the ads_ group, and their field names use the singular ad.
     */
    public static final int adBreakInfo = R.string.ads_break_info;
    /**
     * From here through vcp_title_related_movies_series the ids come from vcp_ strings.
     */
    public static final int ageLabel = R.string.vcp_age_label;
    public static final int carouselTitle = R.string.vcp_carousel_title;
    public static final int contentAdviceLabel = R.string.vcp_content_advice_label;
    public static final int currencyPricesDescription = R.string.vcp_currency_prices_description;
    public static final int descriptionFooterTitle = R.string.vcp_description_footer_title;
    public static final int descriptionLabel = R.string.vcp_description_label;
    public static final int directorLabel = R.string.vcp_director_label;
    public static final int durationLabel = R.string.vcp_duration_label;
    /**
     * errorMessage comes from vcp_error_message and is separate from the home_ error titles and
     * subtitles below.
     */
    public static final int errorMessage = R.string.vcp_error_message;
    public static final int genreLabel = R.string.vcp_genre_label;
    public static final int headerLabel = R.string.vcp_header_label;
    public static final int infoMessage = R.string.vcp_info_message;
    public static final int liveEventCastLabel = R.string.vcp_live_event_cast_label;
    public static final int originalTitleLabel = R.string.vcp_original_title_label;
    public static final int rankingLabel = R.string.vcp_ranking_label;
    public static final int scheduleLabel = R.string.vcp_schedule_label;
    /**
     * These two keep their full resource names, prefix included, unlike the rest of the vcp_
     * group.
     */
    public static final int vcp_title_related_events = R.string.vcp_title_related_events;
    public static final int vcp_title_related_movies_series = R.string.vcp_title_related_movies_series;
    /**
     * The home_ group starts here and runs through versionFormat, sorted by resource name.
     */
    public static final int acceptLabel = R.string.home_accept_label;
    public static final int cancelLabel = R.string.home_cancel_label;
    /**
     * cast and castLabel are two names for home_cast_label.
     */
    public static final int cast = R.string.home_cast_label;
    public static final int castLabel = R.string.home_cast_label;
    /**
     * catalog_movie and catalog_show keep the snake_case form of their resource names.
     */
    public static final int catalog_movie = R.string.home_catalog_movie;
    public static final int catalog_show = R.string.home_catalog_show;
    /**
     * Content, login, player and too-many-requests errors each have their own title ids, and none
     * of them shares a string.
     */
    public static final int contentErrorSubtitle = R.string.home_content_error_subtitle;
    public static final int contentErrorTitle = R.string.home_content_error_title;
    public static final int contentRestriction = R.string.home_content_restriction;
    public static final int continueLabel = R.string.home_continue_label;
    public static final int creatorsLabel = R.string.home_creators_label;
    public static final int deleteFromKeepWatchingLabel = R.string.home_delete_from_keep_watching_label;
    public static final int directorsLabel = R.string.home_directors_label;
    /**
     * episodes and episodesLabel are separate resources, as are restricted and restrictedLabel, so
     * each must be chosen by its resource rather than by its field name.
     */
    public static final int episodes = R.string.home_episodes;
    public static final int episodesLabel = R.string.home_episodes_label;
    public static final int errorButtonText = R.string.home_error_button_text;
    public static final int finishedLabel = R.string.home_finished_label;
    public static final int initSession = R.string.home_init_session;
    public static final int legalAdvice = R.string.home_legal_advice;
    public static final int liveBadgeLabel = R.string.home_live_badge_label;
    public static final int liveEventRestrictedMessage = R.string.home_live_event_restricted_message;
    public static final int liveLabel = R.string.home_live_label;
    public static final int loggedOutName = R.string.home_logged_out_name;
    /**
     * login, loginLabel and logout come from separate home_ strings, while logoutButtonLabel below
     * comes from sessions_ instead.
     */
    public static final int login = R.string.home_login;
    public static final int loginBannerButtonLabel = R.string.home_login_banner_button_label;
    public static final int loginBannerMessage = R.string.home_login_banner_message;
    public static final int loginBannerTitle = R.string.home_login_banner_title;
    public static final int loginErrorSubtitle = R.string.home_login_error_subtitle;
    public static final int loginErrorTitle = R.string.home_login_error_title;
    public static final int loginLabel = R.string.home_login_label;
    public static final int logout = R.string.home_logout;
    public static final int mainSliderButtonLabel = R.string.home_main_slider_button_label;
    public static final int moreInformationLabel = R.string.home_more_information_label;
    public static final int nbcuBlockMessage = R.string.home_nbcu_block_message;
    public static final int nbcuNotLoggedMessage = R.string.home_nbcu_not_logged_message;
    public static final int nbcuPlayButtonLabel = R.string.home_nbcu_play_button_label;
    public static final int notAtpMlbMessage = R.string.home_not_atp_mlb_message;
    public static final int notLoggedMessage = R.string.home_not_logged_message;
    /**
     * The four play labels and playerErrorButton are distinct strings, and none is an alias of
     * another.
     */
    public static final int playButtonLabel = R.string.home_play_button_label;
    public static final int playLabel = R.string.home_play_label;
    public static final int playLiveLabel = R.string.home_play_live_label;
    public static final int playNowLabel = R.string.home_play_now_label;
    public static final int playerErrorButton = R.string.home_player_error_button;
    public static final int playerErrorTitle = R.string.home_player_error_title;
    public static final int relatedContentLabel = R.string.home_related_content_label;
    public static final int relatedLiveContentLabel = R.string.home_related_live_content_label;
    public static final int restartLabel = R.string.home_restart_label;
    public static final int restricted = R.string.home_restricted;
    public static final int restrictedLabel = R.string.home_restricted_label;
    public static final int restrictedPillLabel = R.string.home_restricted_pill_label;
    /**
     * restrictionClassification has four variants, each a separate string id.
     */
    public static final int restrictionClassificationAdult = R.string.home_restriction_classification_adult;
    public static final int restrictionClassificationAllAges = R.string.home_restriction_classification_all_ages;
    public static final int restrictionClassificationLoggedOut = R.string.home_restriction_classification_logged_out;
    public static final int restrictionClassificationMinimumAge = R.string.home_restriction_classification_minimum_age;
    /**
     * The three description ids differ only by suffix: highlight, logged and logged out.
     */
    public static final int restrictionDescriptionHighlight = R.string.home_restriction_description_highlight;
    public static final int restrictionDescriptionLogged = R.string.home_restriction_description_logged;
    public static final int restrictionDescriptionLoggedOut = R.string.home_restriction_description_logged_out;
    public static final int scheduledButtonLabel = R.string.home_scheduled_button_label;
    public static final int season = R.string.home_season;
    /**
     * selreTixLabel camelCases home_selre_tix_label word for word.
     */
    public static final int selreTixLabel = R.string.home_selre_tix_label;
    public static final int sessionButtonLabel = R.string.home_session_button_label;
    public static final int tooManyRequestsButtonText = R.string.home_too_many_requests_button_text;
    public static final int tooManyRequestsSubtitle = R.string.home_too_many_requests_subtitle;
    public static final int tooManyRequestsTitle = R.string.home_too_many_requests_title;
    public static final int underAgeBlockMessage = R.string.home_under_age_block_message;
    public static final int versionFormat = R.string.home_version_format;
    /**
     * The only id from the sessions_ prefix.
     */
    public static final int logoutButtonLabel = R.string.sessions_logout_button_label;

    /**
     * The class is named string in lower case so callers write
     * StringResources.string.search_hint_title, mirroring R.string access, and its fields keep
     * snake_case names.
     */
    public static final class string {
        /**
         * Each field drops only the home_ prefix from its resource name.
         */
        public static final int search_hint_title = R.string.home_search_hint_title;
        public static final int search_results_title = R.string.home_search_results_title;
        public static final int search_show_similar_results_title = R.string.home_search_show_similar_results_title;
    }
    /** Copying an error's code (res/values/strings_errors.xml). */
    public static final int copyLabel = R.string.errors4_copy_label;
    /**
     * Pairs with copyLabel from the same errors4_ strings.
     */
    public static final int copySuccessMessage = R.string.errors4_copy_success_message;
    /**
     * These two come from the mplay_tv_player_ strings, and their field names add Label, which the
     * resource names lack.
     */
    public static final int nextEpisodeLabel = R.string.mplay_tv_player_next_episode;
    public static final int previousEpisodeLabel = R.string.mplay_tv_player_previous_episode;
}
