package resources;

/**
 * Layouts and view ids of the ADN template skins, as their bindings (CompactInfo aside:
 * ItemDetailBinding2, ItemDetailCompactBinding, ItemSummaryBinding2, ItemHeaderBinding,
 * ItemPriceRatingBinding) name them.
 */
public final class R {

    public static final class id {
        public static final int actions = com.quanerex.android.mplay_tv.R.id.actions;
        public static final int amount = com.quanerex.android.mplay_tv.R.id.amount;
        public static final int badge = com.quanerex.android.mplay_tv.R.id.badge;
        public static final int caption = com.quanerex.android.mplay_tv.R.id.caption;
        public static final int card = com.quanerex.android.mplay_tv.R.id.card;
        public static final int container = com.quanerex.android.mplay_tv.R.id.container;
        public static final int content = com.quanerex.android.mplay_tv.R.id.content;
        public static final int details_group = com.quanerex.android.mplay_tv.R.id.details_group;
        public static final int end_guideline = com.quanerex.android.mplay_tv.R.id.end_guideline;
        public static final int guideline = com.quanerex.android.mplay_tv.R.id.guideline;
        public static final int guideline_end = com.quanerex.android.mplay_tv.R.id.guideline_end;
        public static final int guideline_start = com.quanerex.android.mplay_tv.R.id.guideline_start;
        public static final int guideline_top = com.quanerex.android.mplay_tv.R.id.guideline_top;
        public static final int header = com.quanerex.android.mplay_tv.R.id.header;
        public static final int header_guideline_bottom = com.quanerex.android.mplay_tv.R.id.header_guideline_bottom;
        public static final int header_guideline_left = com.quanerex.android.mplay_tv.R.id.header_guideline_left;
        public static final int header_guideline_right = com.quanerex.android.mplay_tv.R.id.header_guideline_right;
        public static final int header_guideline_top = com.quanerex.android.mplay_tv.R.id.header_guideline_top;
        public static final int header_image = com.quanerex.android.mplay_tv.R.id.header_image;
        public static final int header_spacer = com.quanerex.android.mplay_tv.R.id.header_spacer;
        public static final int header_title = com.quanerex.android.mplay_tv.R.id.header_title;
        public static final int icon = com.quanerex.android.mplay_tv.R.id.icon;
        public static final int image = com.quanerex.android.mplay_tv.R.id.image;
        public static final int installment_amount = com.quanerex.android.mplay_tv.R.id.installment_amount;
        public static final int price = com.quanerex.android.mplay_tv.R.id.price;
        public static final int rating = com.quanerex.android.mplay_tv.R.id.rating;
        public static final int rating_group = com.quanerex.android.mplay_tv.R.id.rating_group;
        public static final int secondary_caption = com.quanerex.android.mplay_tv.R.id.secondary_caption;
        public static final int secondary_subtitle = com.quanerex.android.mplay_tv.R.id.secondary_subtitle;
        public static final int spacer = com.quanerex.android.mplay_tv.R.id.spacer;
        public static final int spacer_bottom = com.quanerex.android.mplay_tv.R.id.spacer_bottom;
        public static final int spacer_center = com.quanerex.android.mplay_tv.R.id.spacer_center;
        public static final int spacer_left = com.quanerex.android.mplay_tv.R.id.spacer_left;
        public static final int spacer_right = com.quanerex.android.mplay_tv.R.id.spacer_right;
        public static final int spacer_side = com.quanerex.android.mplay_tv.R.id.spacer_side;
        public static final int spacer_top = com.quanerex.android.mplay_tv.R.id.spacer_top;
        public static final int start_guideline = com.quanerex.android.mplay_tv.R.id.start_guideline;
        public static final int subtitle = com.quanerex.android.mplay_tv.R.id.subtitle;
        public static final int thumbnail = com.quanerex.android.mplay_tv.R.id.thumbnail;
        public static final int title = com.quanerex.android.mplay_tv.R.id.title;

        private id() {
        }
    }

    public static final class layout {
        public static final int item_detail = com.quanerex.android.mplay_tv.R.layout.item_detail_skin;
        public static final int item_detail_compact = com.quanerex.android.mplay_tv.R.layout.item_detail_compact;
        public static final int item_header = com.quanerex.android.mplay_tv.R.layout.item_header;
        public static final int item_price_rating = com.quanerex.android.mplay_tv.R.layout.item_price_rating;
        public static final int item_summary = com.quanerex.android.mplay_tv.R.layout.item_summary_skin;

        private layout() {
        }
    }

    private R() {
    }
}
