package app.res.ids;

/**
 * Layouts and view ids of the ADN cards, as their bindings (CardContentBinding, FullCardBinding,
 * ImageBannerBinding, ImageOverlayBinding) name them.
 */
public final class R {

    public static final class Layouts {
        public static final int cardContent = com.quanerex.android.mplay_tv.R.layout.adn_card_content;
        public static final int fullCard = com.quanerex.android.mplay_tv.R.layout.adn_full_card;
        public static final int imageBanner = com.quanerex.android.mplay_tv.R.layout.adn_image_banner;
        public static final int imageOverlay = com.quanerex.android.mplay_tv.R.layout.adn_image_overlay;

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

        private Ids() {
        }
    }

    private R() {
    }
}
