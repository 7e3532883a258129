/*
 * Row view that shows one ReviewItem: a title, a value text, an icon and an optional moderation
 * badge made of an icon and a colored label. setData fills each part only when its source value is
 * present, leaving that child view as it was otherwise. It also remembers the item id so a click
 * can report it. The host registers a DetailClickListener, which makes the whole row clickable and
 * passes the stored id on each tap.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.review_widget;

import colors.ColorResolver;

import app.resources5.ColorIds;
import resources.LayoutIds;
import app.resources5.ViewIds;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanerex.android.remedy.unified_onboarding.dtos.Moderation;
import com.quanerex.android.remedy.unified_onboarding.dtos.ReviewItem;

import app.debug.ImageLoader;

import app.analytics2.StringUtils;

public class ReviewItemView extends LinearLayout {
    public DetailClickListener detailListener;
    public final ImageView iconView;
    /**
     * Id of the last non-null item passed to setData; null before that.
     */
    public String itemId;
    public final ImageView moderationIconView;
    public final TextView moderationText;
    public final TextView descriptionView;
    public final TextView titleView;

    public interface DetailClickListener {
        void onClick(String id);
    }

    public ReviewItemView(Context context) {
        this(context, null);
    }

    public ReviewItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ReviewItemView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        inflate(getContext(), LayoutIds.review_item_view, this);
        this.titleView = (TextView) findViewById(ViewIds.title);
        this.descriptionView = (TextView) findViewById(ViewIds.description);
        this.iconView = (ImageView) findViewById(ViewIds.icon);
        this.moderationIconView = (ImageView) findViewById(ViewIds.moderation_icon);
        this.moderationText = (TextView) findViewById(ViewIds.moderation_value);
    }

    public void setData(ReviewItem reviewItem) {
        if (reviewItem != null) {
            this.itemId = reviewItem.id;
            // 0 is View.VISIBLE, so a row hidden earlier becomes visible again.
            setVisibility(0);
            setTitleView(reviewItem.title);
            setDescriptionView(reviewItem.value);
            setIcon(reviewItem.icon);
            setModeration(reviewItem.moderation);
        }
    }

    private void setTitleView(String title) {
        // A null or empty title leaves the title view's visibility and text as they were.
        if (!StringUtils.isEmpty(title)) {
            this.titleView.setVisibility(0);
            this.titleView.setText(title);
        }
    }

    private void setDescriptionView(String description) {
        if (!StringUtils.isEmpty(description)) {
            this.descriptionView.setVisibility(0);
            this.descriptionView.setText(description);
        }
    }

    private void setIcon(String icon) {
        if (!StringUtils.isEmpty(icon)) {
            ImageLoader.load(getContext(), icon, this.iconView);
        }
    }

    private void setModeration(Moderation moderation) {
        // The badge is shown only when the moderation object, its value, its color and its icon
        // are all present. Otherwise the badge views are left unchanged.
        if (moderation != null && !StringUtils.isEmpty(moderation.value) && !StringUtils.isEmpty(moderation.valueColor) && moderation.icon != null) {
            showModerationViews();
            ImageLoader.load(getContext(), moderation.icon, this.moderationIconView);
            this.moderationText.setText(moderation.value);
            try {
                // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB and known color names,
                // and throws IllegalArgumentException for anything else, such as a plain word it
                // does not know.
                this.moderationText.setTextColor(Color.parseColor(moderation.valueColor));
            } catch (IllegalArgumentException unused) {
                this.moderationText.setTextColor(((ColorResolver) null).resolve(getContext(), ColorIds.fallback_text_color));
            }
        }
    }

    public final void showModerationViews() {
        this.moderationIconView.setVisibility(0);
        this.moderationText.setVisibility(0);
    }

    public void setOnDetailClickListener(DetailClickListener detailClickListener) {
        this.detailListener = detailClickListener;
        // The click listener is installed on the whole row, so a tap anywhere on it reports
        // itemId. Calling this again replaces the previous listener.
        setOnClickListener(view -> onDetailClick(view));
    }

    public final void onDetailClick(View view) {
        this.detailListener.onClick(this.itemId);
    }
}
