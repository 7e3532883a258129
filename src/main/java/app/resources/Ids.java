/*
 * Re-exports layout view ids under the short field names shown, sorted by field name in ASCII
 * order. Capitals therefore come before lower case, and the ids of any one layout are spread
 * through the list.
 */
package app.resources;

import com.quanerex.android.mplay_tv.R;

/**
 * View ids of the ADN ad views' layouts, under the names their bindings read (CanvasShimmerBinding,
 * GuidelinesLayoutBinding, TextLabelBinding, ImageCardsBinding, AdItemBinding, CouponCardBinding);
 * each id is named after a binding's own field that it finds.
 */
public final class Ids {
    public static final int B0 = R.id.guideline_top;
    public static final int C0 = R.id.guideline_middle;
    public static final int D0 = R.id.guideline_bottom;
    /**
     * Each constant is only an id, and findViewById returns null in a view tree that lacks that
     * id.
     */
    public static final int D1 = R.id.image_one;
    public static final int D2 = R.id.space_one;
    public static final int E1 = R.id.card_one;
    /**
     * F1 and l2 hold image_two and image_three, and with D1 they cover the three image ids.
     */
    public static final int F1 = R.id.image_two;
    public static final int L = R.id.header_group;
    /**
     * Q2 and T0 hold the same id, so either name finds the same view.
     */
    public static final int Q2 = R.id.guideline;
    public static final int T0 = R.id.guideline;
    public static final int U3 = R.id.first_view;
    /**
     * W2 here and f3 below both resolve to title_text.
     */
    public static final int W2 = R.id.title_text;
    public static final int W3 = R.id.second_view;
    public static final int X3 = R.id.third_view;
    public static final int Y3 = R.id.fourth_view;
    public static final int Z2 = R.id.divider;
    public static final int Z3 = R.id.fifth_view;
    /**
     * a3 and o3 share space_three, so in one inflated layout both return the same view.
     */
    public static final int a3 = R.id.space_three;
    public static final int b3 = R.id.coupon_view;
    public static final int c3 = R.id.label_text;
    public static final int d = R.id.shimmer_layout;
    public static final int d3 = R.id.info_group;
    public static final int e3 = R.id.details_group;
    public static final int f3 = R.id.title_text;
    public static final int g3 = R.id.value_text;
    public static final int h3 = R.id.extra_group;
    public static final int i2 = R.id.bottom_card;
    public static final int i3 = R.id.price_group;
    public static final int j2 = R.id.card_two;
    public static final int j3 = R.id.footer_group;
    public static final int k3 = R.id.space_four;
    public static final int l2 = R.id.image_three;
    public static final int l3 = R.id.space_five;
    public static final int m3 = R.id.space_two;
    public static final int n3 = R.id.space_six;
    public static final int o3 = R.id.space_three;
    public static final int p3 = R.id.photo_image;
    public static final int q3 = R.id.guideline_end;
    public static final int r = R.id.frame_layout;
    public static final int r1 = R.id.icon_image;
    public static final int r3 = R.id.space_seven;
    public static final int s2 = R.id.space_left;
    /**
     * s3, x1 and y all resolve to content_layout, and any of them finds the same view.
     */
    public static final int s3 = R.id.content_layout;
    public static final int t1 = R.id.thumb_image;
    public static final int t2 = R.id.space_right;
    public static final int t3 = R.id.action_text;
    public static final int u1 = R.id.first_section;
    public static final int u3 = R.id.footer_text;
    public static final int v1 = R.id.second_section;
    public static final int v3 = R.id.action_group;
    public static final int w1 = R.id.third_section;
    public static final int x1 = R.id.content_layout;
    public static final int y = R.id.content_layout;

    /**
     * Private constructor: the class holds only constants and is never instantiated.
     */
    private Ids() {
    }
}
