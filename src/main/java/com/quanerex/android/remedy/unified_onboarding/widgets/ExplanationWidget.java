/*
 * Constraint layout that shows an Explanation's image, title and description. A null or empty
 * value hides its matching child view instead of leaving stale content, and a null explanation
 * leaves the whole widget untouched.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import app.resources5.StringIds;
import app.resources5.ViewIds;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.quanerex.android.remedy.unified_onboarding.dtos.Explanation;

import app.debug.ImageLoader;

import app.analytics2.StringUtils;

public class ExplanationWidget extends ConstraintLayout {

    public ExplanationWidget(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExplanationWidget(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        inflate(getContext(), StringIds.F0, this);
    }

    /**
     * Looks the view up inside this layout by id. A URL such as "" or null makes the view GONE;
     * otherwise the view is made visible before the loader fills it.
     */
    public final void setImage(final int imageId, final String imageUrl) {
        final ImageView imageView = findViewById(imageId);
        if (StringUtils.isNullOrEmpty(imageUrl)) {
            imageView.setVisibility(GONE);
        } else {
            imageView.setVisibility(VISIBLE);
            ImageLoader.load(getContext(), imageUrl, imageView);
        }
    }

    /**
     * Same rule as setImage for text: for example, a title of null hides the title view, while
     * "Hello" shows it with that text.
     */
    public final void setTextOrHide(final int viewId, final String text) {
        TextView textView = findViewById(viewId);
        if (StringUtils.isNullOrEmpty(text)) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    public void setData(final Explanation explanation) {

        if (explanation == null) {
            // Returns before changing visibility, so an earlier state, hidden or shown, stays as
            // it was.
            return;
        }

        setVisibility(VISIBLE);
        setImage(ViewIds.B3, explanation.image);
        setTextOrHide(ViewIds.D3, explanation.title);
        setTextOrHide(ViewIds.C3, explanation.description);
    }
}
