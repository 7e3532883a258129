package app.resources;

/**
 * Drawable resource ids. The values do not follow alphabetical order of the names.
 */
public abstract class DrawableIds {
    /**
     * For example, drawableA is 2131231609 and drawableA0 is 2131231727, while drawableLA is lower
     * at 2131231552. A suffix letter or digit gives no ordering.
     */
    public static int drawableA = 2131231609;
    public static int drawableA0 = 2131231727;
    public static int drawableB = 2131231610;
    public static int drawableC = 2131231612;
    public static int drawableD = 2131231614;
    public static int drawableE = 2131231615;
    public static int drawableF = 2131231618;
    public static int drawableG = 2131231619;
    public static int drawableH = 2131231620;
    public static int drawableI = 2131231622;
    public static int drawableJ = 2131231625;
    public static int drawableK = 2131231628;
    public static int drawableL = 2131231631;
    /**
     * Each L-prefixed name pairs with a 0-suffixed name, such as LA and LA0. The two values are
     * unrelated and must be looked up one by one.
     */
    public static int drawableLA = 2131231552;
    public static int drawableLA0 = 2131231665;
    public static int drawableLB = 2131231553;
    public static int drawableLB0 = 2131231666;
    public static int drawableLC = 2131231554;
    public static int drawableLC0 = 2131231671;
    public static int drawableLD = 2131231555;
    public static int drawableLD0 = 2131231674;
    public static int drawableLE = 2131231557;
    public static int drawableLE0 = 2131231679;
    public static int drawableLF = 2131231558;
    public static int drawableLF0 = 2131231680;
    public static int drawableLG = 2131231559;
    public static int drawableLG0 = 2131231681;
    public static int drawableLH = 2131231565;
    public static int drawableLH0 = 2131231682;
    public static int drawableLI = 2131231566;
    public static int drawableLI0 = 2131231683;
    public static int drawableLJ = 2131231567;
    public static int drawableLJ0 = 2131231684;
    public static int drawableLK = 2131231572;
    public static int drawableLK0 = 2131231685;
    public static int drawableLL = 2131231578;
    public static int drawableLL0 = 2131231686;
    public static int drawableLM = 2131231579;
    public static int drawableLM0 = 2131231687;
    public static int drawableLN = 2131231580;
    public static int drawableLN0 = 2131231688;
    public static int drawableLO = 2131231582;
    public static int drawableLO0 = 2131231690;
    public static int drawableLP = 2131231585;
    public static int drawableLP0 = 2131231693;
    public static int drawableLQ = 2131231586;
    public static int drawableLQ0 = 2131231714;
    public static int drawableLR = 2131231587;
    public static int drawableLR0 = 2131231715;
    public static int drawableLS = 2131231591;
    public static int drawableLS0 = 2131231718;
    public static int drawableLT = 2131231592;
    public static int drawableLT0 = 2131231719;
    public static int drawableLU = 2131231593;
    public static int drawableLU0 = 2131231720;
    public static int drawableLV = 2131231594;
    public static int drawableLV0 = 2131231721;
    public static int drawableLW = 2131231602;
    public static int drawableLW0 = 2131231722;
    public static int drawableLX = 2131231603;
    public static int drawableLX0 = 2131231724;
    public static int drawableLY = 2131231604;
    public static int drawableLY0 = 2131231725;
    public static int drawableLZ = 2131231607;
    public static int drawableLZ0 = 2131231726;
    public static int drawableM = 2131231632;
    public static int drawableN = 2131231634;
    public static int drawableO = 2131231643;
    public static int drawableP = 2131231644;
    public static int drawableQ = 2131231645;
    public static int drawableR = 2131231649;
    public static int drawableS = 2131231651;
    public static int drawableT = 2131231653;
    public static int drawableU = 2131231655;
    public static int drawableV = 2131231658;
    public static int drawableW = 2131231659;
    public static int drawableX = 2131231661;
    public static int drawableY = 2131231662;
    public static int drawableZ = 2131231664;
    public static int splashImageDefault = com.quanerex.android.mplay_tv.R.drawable.splash_image;
    public static int splashImagePortuguese = com.quanerex.android.mplay_tv.R.drawable.splash_image_pt;
    public static int PlayTVAppUI_drawable_menu_bg_bounds = com.quanerex.android.mplay_tv.R.drawable.home_playtvappui_drawable_menu_bg_bounds;
    public static int PlayTVAppUI_drawable_menu_bg_open = com.quanerex.android.mplay_tv.R.drawable.home_playtvappui_drawable_menu_bg_open;
    public static int PlayTVAppUI_drawable_menu_item_focus = com.quanerex.android.mplay_tv.R.drawable.home_playtvappui_drawable_menu_item_focus;
    public static int PlayTVAppUI_drawable_menu_item_selected = com.quanerex.android.mplay_tv.R.drawable.home_playtvappui_drawable_menu_item_selected;
    public static int PlayTVAppUI_drawable_menu_profile_closed_icon = com.quanerex.android.mplay_tv.R.drawable.home_playtvappui_drawable_menu_profile_closed_icon;
    public static int PlayTVAppUI_drawable_menu_profile_open_icon = com.quanerex.android.mplay_tv.R.drawable.home_playtvappui_drawable_menu_profile_open_icon;
    public static int badgeFilledBackground = com.quanerex.android.mplay_tv.R.drawable.home_badge_filled_background;
    public static int badgeFinishedBackground = com.quanerex.android.mplay_tv.R.drawable.home_badge_finished_background;
    public static int badgeFutureScheduleIcon = com.quanerex.android.mplay_tv.R.drawable.home_badge_future_schedule_icon;
    public static int badgeFutureScheduleTextIcon = com.quanerex.android.mplay_tv.R.drawable.home_badge_future_schedule_text_icon;
    public static int badgeHollowBackground = com.quanerex.android.mplay_tv.R.drawable.home_badge_hollow_background;
    public static int badgeLiveBackground = com.quanerex.android.mplay_tv.R.drawable.home_badge_live_background;
    public static int badgeLiveIcon = com.quanerex.android.mplay_tv.R.drawable.home_badge_live_icon;
    public static int badgeLiveScheduleBackground = com.quanerex.android.mplay_tv.R.drawable.home_badge_live_schedule_background;
    public static int badgeLiveScheduleIcon = com.quanerex.android.mplay_tv.R.drawable.home_badge_live_schedule_icon;
    public static int badgeLiveSmallBackground = com.quanerex.android.mplay_tv.R.drawable.home_badge_live_small_background;
    public static int badgeScheduleBackground = com.quanerex.android.mplay_tv.R.drawable.home_badge_schedule_background;
    public static int buttonForeground = com.quanerex.android.mplay_tv.R.drawable.home_button_foreground;
    public static int defaultAvatar = com.quanerex.android.mplay_tv.R.drawable.home_default_avatar;
    public static int duration_24dp = com.quanerex.android.mplay_tv.R.drawable.home_duration_24dp;
    public static int feedSelected = com.quanerex.android.mplay_tv.R.drawable.home_feed_selected;
    public static int feedUnselected = com.quanerex.android.mplay_tv.R.drawable.home_feed_unselected;
    public static int ic_action_close = com.quanerex.android.mplay_tv.R.drawable.home_ic_action_close;
    public static int ic_action_play = com.quanerex.android.mplay_tv.R.drawable.home_ic_action_play;
    public static int ic_action_search = com.quanerex.android.mplay_tv.R.drawable.home_ic_action_search;
    public static int ic_action_turn_off = com.quanerex.android.mplay_tv.R.drawable.home_ic_action_turn_off;
    public static int ic_arrow_right_white = com.quanerex.android.mplay_tv.R.drawable.home_ic_arrow_right_white;
    public static int kidsSelected = com.quanerex.android.mplay_tv.R.drawable.home_kids_selected;
    public static int kidsUnselected = com.quanerex.android.mplay_tv.R.drawable.home_kids_unselected;
    public static int movieSelected = com.quanerex.android.mplay_tv.R.drawable.home_movie_selected;
    public static int movieUnselected = com.quanerex.android.mplay_tv.R.drawable.home_movie_unselected;
    public static int nbcuIcon = com.quanerex.android.mplay_tv.R.drawable.home_nbcu_icon;
    public static int number_1 = com.quanerex.android.mplay_tv.R.drawable.home_number_1;
    public static int number_10 = com.quanerex.android.mplay_tv.R.drawable.home_number_10;
    public static int number_2 = com.quanerex.android.mplay_tv.R.drawable.home_number_2;
    public static int number_3 = com.quanerex.android.mplay_tv.R.drawable.home_number_3;
    public static int number_4 = com.quanerex.android.mplay_tv.R.drawable.home_number_4;
    public static int number_5 = com.quanerex.android.mplay_tv.R.drawable.home_number_5;
    public static int number_6 = com.quanerex.android.mplay_tv.R.drawable.home_number_6;
    public static int number_7 = com.quanerex.android.mplay_tv.R.drawable.home_number_7;
    public static int number_8 = com.quanerex.android.mplay_tv.R.drawable.home_number_8;
    public static int number_9 = com.quanerex.android.mplay_tv.R.drawable.home_number_9;
    public static int pillBackground = com.quanerex.android.mplay_tv.R.drawable.home_pill_background;
    public static int player_refresh_icon = com.quanerex.android.mplay_tv.R.drawable.home_player_refresh_icon;
    public static int plusIcon = com.quanerex.android.mplay_tv.R.drawable.home_plus_icon;
    public static int restrictedIcon = com.quanerex.android.mplay_tv.R.drawable.home_restricted_icon;
    public static int searchSelected = com.quanerex.android.mplay_tv.R.drawable.home_search_selected;
    public static int searchUnselected = com.quanerex.android.mplay_tv.R.drawable.home_search_unselected;
    public static int settingsSelected = com.quanerex.android.mplay_tv.R.drawable.home_settings_selected;
    public static int settingsUnselected = com.quanerex.android.mplay_tv.R.drawable.home_settings_unselected;
    public static int showSelected = com.quanerex.android.mplay_tv.R.drawable.home_show_selected;
    public static int showUnselected = com.quanerex.android.mplay_tv.R.drawable.home_show_unselected;
    public static int contentTagBackground = com.quanerex.android.mplay_tv.R.drawable.vcp_content_tag_background;
}
