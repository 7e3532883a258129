package app.res.ids;

/**
 * Layouts and view ids of the ADN cards, as their bindings (CardContentBinding, FullCardBinding,
 * ImageBannerBinding, ImageOverlayBinding, CompactInfoBinding, AdCardBinding, AdPlayerBinding,
 * ShimmerPlaceholderBinding) name them.
 */
public final class R {

    public static final class Layouts {
        public static final int cardContent = com.quanerex.android.mplay_tv.R.layout.adn_card_content;
        public static final int fullCard = com.quanerex.android.mplay_tv.R.layout.adn_full_card;
        public static final int imageBanner = com.quanerex.android.mplay_tv.R.layout.adn_image_banner;
        public static final int imageOverlay = com.quanerex.android.mplay_tv.R.layout.adn_image_overlay;
        public static final int adCard = com.quanerex.android.mplay_tv.R.layout.ad_card;
        public static final int adPlayer = com.quanerex.android.mplay_tv.R.layout.ad_player;
        public static final int compactInfo = com.quanerex.android.mplay_tv.R.layout.compact_info;
        public static final int shimmerPlaceholder = com.quanerex.android.mplay_tv.R.layout.shimmer_placeholder;

        private Layouts() {
        }
    }

    public static final class Ids {
        public static final int actionContainer = com.quanerex.android.mplay_tv.R.id.adn_action_container;
        public static final int contentContainer = com.quanerex.android.mplay_tv.R.id.adn_content_container;
        public static final int footerContainer = com.quanerex.android.mplay_tv.R.id.adn_footer_container;
        public static final int infoContainer = com.quanerex.android.mplay_tv.R.id.adn_info_container;
        public static final int guideline = com.quanerex.android.mplay_tv.R.id.adn_guideline;
        public static final int guidelineFirst = com.quanerex.android.mplay_tv.R.id.adn_guideline_first;
        public static final int guidelineSecond = com.quanerex.android.mplay_tv.R.id.adn_guideline_second;
        public static final int guidelineThird = com.quanerex.android.mplay_tv.R.id.adn_guideline_third;
        public static final int guidelineFourth = com.quanerex.android.mplay_tv.R.id.adn_guideline_fourth;
        public static final int guidelineFifth = com.quanerex.android.mplay_tv.R.id.adn_guideline_fifth;
        public static final int guidelineSixth = com.quanerex.android.mplay_tv.R.id.adn_guideline_sixth;
        public static final int guidelineSeventh = com.quanerex.android.mplay_tv.R.id.adn_guideline_seventh;
        public static final int guidelineEighth = com.quanerex.android.mplay_tv.R.id.adn_guideline_eighth;
        public static final int guidelineNinth = com.quanerex.android.mplay_tv.R.id.adn_guideline_ninth;
        public static final int icon = com.quanerex.android.mplay_tv.R.id.adn_icon;
        public static final int secondaryIcon = com.quanerex.android.mplay_tv.R.id.adn_secondary_icon;
        public static final int card = com.quanerex.android.mplay_tv.R.id.adn_card;
        public static final int spacerBottom = com.quanerex.android.mplay_tv.R.id.adn_spacer_bottom;
        public static final int spacerTop = com.quanerex.android.mplay_tv.R.id.adn_spacer_top;
        public static final int titleText = com.quanerex.android.mplay_tv.R.id.adn_title_text;
        public static final int priceText = com.quanerex.android.mplay_tv.R.id.adn_price_text;
        public static final int subtitleText = com.quanerex.android.mplay_tv.R.id.adn_subtitle_text;
        public static final int container = com.quanerex.android.mplay_tv.R.id.adn_thumbnail_container;
        public static final int image = com.quanerex.android.mplay_tv.R.id.adn_thumbnail_image;
        public static final int actionButton = com.quanerex.android.mplay_tv.R.id.adn_action_button;
        public static final int adCard = com.quanerex.android.mplay_tv.R.id.adn_ad_card;
        public static final int bottomDivider = com.quanerex.android.mplay_tv.R.id.adn_bottom_divider;
        public static final int closeButton = com.quanerex.android.mplay_tv.R.id.adn_close_button;
        public static final int footer = com.quanerex.android.mplay_tv.R.id.adn_footer;
        public static final int footnoteText = com.quanerex.android.mplay_tv.R.id.adn_footnote_text;
        public static final int guidelineEnd = com.quanerex.android.mplay_tv.R.id.adn_guideline_end;
        public static final int guidelineStart = com.quanerex.android.mplay_tv.R.id.adn_guideline_start;
        public static final int header = com.quanerex.android.mplay_tv.R.id.adn_header;
        public static final int overlay = com.quanerex.android.mplay_tv.R.id.adn_overlay;
        public static final int placeholderOne = com.quanerex.android.mplay_tv.R.id.adn_placeholder_one;
        public static final int placeholderThree = com.quanerex.android.mplay_tv.R.id.adn_placeholder_three;
        public static final int placeholderTwo = com.quanerex.android.mplay_tv.R.id.adn_placeholder_two;
        public static final int playerView = com.quanerex.android.mplay_tv.R.id.adn_player_view;
        public static final int spacer = com.quanerex.android.mplay_tv.R.id.adn_spacer;
        public static final int thumbnail = com.quanerex.android.mplay_tv.R.id.adn_thumbnail;
        public static final int title = com.quanerex.android.mplay_tv.R.id.adn_title;
        public static final int topDivider = com.quanerex.android.mplay_tv.R.id.adn_top_divider;

        private Ids() {
        }
    }

    private R() {
    }
}
