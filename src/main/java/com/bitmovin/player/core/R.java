package com.bitmovin.player.core;

/**
 * Resource class with non-final constants, prevents inlining of the ids.
 */
public final class R {

  private R() {
  }

  public static final class attr {

    private attr() {
    }

    public static int initialize_player = 2130970297;
    public static int playback_isAutoPlay = 2130970671;
    public static int playback_isMuted = 2130970672;
    public static int playback_isTimeShiftEnabled = 2130970673;
    public static int style_playerUiCss = 2130970904;
    public static int style_playerUiJs = 2130970905;
    public static int style_supplementalPlayerUiCss = 2130970906;
    public static int surface_type = 2130970922;
  }

  public static final class drawable {

    private drawable() {
    }

    public static int bitmovin_notification_replay = 2131231158;
  }

  public static final class id {

    private id() {
    }

    public static int ll_container = 2131429188;
    public static int media_route_menu_item = 2131429431;
    public static int surface_view = 2131430382;
    public static int texture_view = 2131430486;
  }

  public static final class layout {

    private layout() {
    }

    public static int fragment_bitmovin_player = 2131624265;
  }

  public static final class menu {

    private menu() {
    }

    public static int expanded_controller = 2131689473;
  }

  public static final class plurals {

    private plurals() {
    }

    public static int item = 2131820547;
  }

  public static final class string {

    private string() {
    }

    public static int app_name = 2131952078;
    public static int bitmovin_controls_replay_description = 2131952096;
    public static int dead_lock = 2131952563;
    public static int downloading = 2131952597;
    public static int drm_general = 2131952599;
    public static int drm_key_expired = 2131952600;
    public static int drm_request_failed = 2131952601;
    public static int drm_unsupported = 2131952602;
    public static int file_access_denied = 2131952703;
    public static int finished = 2131952711;
    public static int folder_locked = 2131952718;
    public static int license_authentication_failed = 2131952852;
    public static int license_key_not_found = 2131952853;
    public static int media_route_menu_title = 2131953025;
    public static int metadata_parsing_failed = 2131953026;
    public static int no_options_available = 2131953251;
    public static int offline_channel_name = 2131953255;
    public static int offline_download_failed = 2131953256;
    public static int offline_general_error = 2131953257;
    public static int offline_general_warning = 2131953258;
    public static int offline_insufficient_storage = 2131953259;
    public static int pending = 2131953267;
    public static int player_decoding_capabilities_error = 2131953269;
    public static int player_decoding_failed_error = 2131953270;
    public static int player_decoding_general_error = 2131953271;
    public static int player_decoding_initialization_error = 2131953272;
    public static int player_decoding_unsupported_error = 2131953273;
    public static int player_general_error = 2131953274;
    public static int player_general_warning = 2131953275;
    public static int player_inconsistent_integration_state = 2131953276;
    public static int player_timeout_error = 2131953277;
    public static int remote_device = 2131953321;
    public static int source_general_error = 2131953485;
    public static int source_io_clear_text_error = 2131953486;
    public static int source_io_connection_error = 2131953487;
    public static int source_io_general_error = 2131953488;
    public static int source_io_http_status_error = 2131953489;
    public static int source_io_timeout_error = 2131953490;
    public static int subtitle_loading_failed = 2131953504;
    public static int subtitle_parsing_failed = 2131953505;
    public static int thumbnail_loading_failed = 2131953511;
    public static int thumbnail_parsing_failed = 2131953512;
    public static int unsupported_codec_or_format = 2131953561;
  }

  public static final class styleable {

    private styleable() {
    }

    public static int PlayerView_ad_marker_color;
    public static int PlayerView_ad_marker_width = 1;
    public static int PlayerView_animation_enabled = 2;
    public static int PlayerView_artwork_display_mode = 3;
    public static int PlayerView_auto_show = 4;
    public static int PlayerView_bar_gravity = 5;
    public static int PlayerView_bar_height = 6;
    public static int PlayerView_buffered_color = 7;
    public static int PlayerView_controller_layout_id = 8;
    public static int PlayerView_default_artwork = 9;
    public static int PlayerView_fastforward_icon = 10;
    public static int PlayerView_fullscreen_enter_icon = 11;
    public static int PlayerView_fullscreen_exit_icon = 12;
    public static int PlayerView_hide_during_ads = 13;
    public static int PlayerView_hide_on_touch = 14;
    public static int PlayerView_image_display_mode = 15;
    public static int PlayerView_initialize_player = 16;
    public static int PlayerView_keep_content_on_player_reset = 17;
    public static int PlayerView_next_icon = 18;
    public static int PlayerView_pause_icon = 19;
    public static int PlayerView_play_icon = 20;
    public static int PlayerView_playback_isAutoPlay = 21;
    public static int PlayerView_playback_isMuted = 22;
    public static int PlayerView_playback_isTimeShiftEnabled = 23;
    public static int PlayerView_played_ad_marker_color = 24;
    public static int PlayerView_played_color = 25;
    public static int PlayerView_player_layout_id = 26;
    public static int PlayerView_previous_icon = 27;
    public static int PlayerView_repeat_all_icon = 28;
    public static int PlayerView_repeat_off_icon = 29;
    public static int PlayerView_repeat_one_icon = 30;
    public static int PlayerView_repeat_toggle_modes = 31;
    public static int PlayerView_resize_mode = 32;
    public static int PlayerView_rewind_icon = 33;
    public static int PlayerView_scrubber_color = 34;
    public static int PlayerView_scrubber_disabled_size = 35;
    public static int PlayerView_scrubber_dragged_size = 36;
    public static int PlayerView_scrubber_drawable = 37;
    public static int PlayerView_scrubber_enabled_size = 38;
    public static int PlayerView_show_buffering = 39;
    public static int PlayerView_show_shuffle_button = 40;
    public static int PlayerView_show_subtitle_button = 41;
    public static int PlayerView_show_timeout = 42;
    public static int PlayerView_show_vr_button = 43;
    public static int PlayerView_shuffle_off_icon = 44;
    public static int PlayerView_shuffle_on_icon = 45;
    public static int PlayerView_shutter_background_color = 46;
    public static int PlayerView_style_playerUiCss = 47;
    public static int PlayerView_style_playerUiJs = 48;
    public static int PlayerView_style_supplementalPlayerUiCss = 49;
    public static int PlayerView_subtitle_off_icon = 50;
    public static int PlayerView_subtitle_on_icon = 51;
    public static int PlayerView_surface_type = 52;
    public static int PlayerView_time_bar_min_update_interval = 53;
    public static int PlayerView_touch_target_height = 54;
    public static int PlayerView_unplayed_color = 55;
    public static int PlayerView_use_artwork = 56;
    public static int PlayerView_use_controller = 57;
    public static int PlayerView_vr_icon = 58;

    public static int[] PlayerView = {
            /*  0 */  2130968625,
            /*  1 */  2130968626,
            /*  2 */  2130969629,
            /*  3 */  2130969639,
            /*  4 */  2130969650,
            /*  5 */  2130969668,
            /*  6 */  2130969669,
            /*  7 */  2130969718,
            /*  8 */  2130969910,
            /*  9 */  2130970006,
            /* 10 */  2130970121,
            /* 11 */  2130970173,
            /* 12 */  2130970174,
            /* 13 */  2130970246,
            /* 14 */  2130970247,
            /* 15 */  2130970284,
            /* 16 */  attr.initialize_player,
            /* 17 */  2130970333,
            /* 18 */  2130970576,
            /* 19 */  2130970626,
            /* 20 */  2130970648,
            /* 21 */  attr.playback_isAutoPlay,
            /* 22 */  attr.playback_isMuted,
            /* 23 */  attr.playback_isTimeShiftEnabled,
            /* 24 */  2130970674,
            /* 25 */  2130970675,
            /* 26 */  2130970676,
            /* 27 */  2130970702,
            /* 28 */  2130970735,
            /* 29 */  2130970736,
            /* 30 */  2130970738,
            /* 31 */  2130970739,
            /* 32 */  2130970741,
            /* 33 */  2130970749,
            /* 34 */  2130970785,
            /* 35 */  2130970786,
            /* 36 */  2130970787,
            /* 37 */  2130970788,
            /* 38 */  2130970789,
            /* 39 */  2130970841,
            /* 40 */  2130970846,
            /* 41 */  2130970847,
            /* 42 */  2130970848,
            /* 43 */  2130970849,
            /* 44 */  2130970852,
            /* 45 */  2130970853,
            /* 46 */  2130970854,
            /* 47 */  attr.style_playerUiCss,
            /* 48 */  attr.style_playerUiJs,
            /* 49 */  attr.style_supplementalPlayerUiCss,
            /* 50 */  2130970913,
            /* 51 */  2130970914,
            /* 52 */  2130970922,
            /* 53 */  2130971047,
            /* 54 */  2130971076,
            /* 55 */  2130971140,
            /* 56 */  2130971150,
            /* 57 */  2130971151,
            /* 58 */  2130971169
    };
  }
}
