/*
 * Toolbar that reapplies a stored text size and colour to its TextView children on each layout and
 * forwards elevation to the enclosing AppBarLayout. Inside a CollapsingToolbarLayout, a background
 * becomes the parent's content scrim while the toolbar itself gets the default scrim colour.
 * Elevation is never below 0.1 and is set through a StateListAnimator on the app bar with
 * ActionRequest.appBarId, so that app bar must be in the same view tree.
 */
package com.quanerex.android.action.bar.base;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import resources.FontLoader;

import actionbar.config.ActionBarStyleIds;
import actionbar.ActionRequest;
import actionbar.config.ToolbarLayoutIds;

/**
 * {@link Toolbar} that supports a dynamic background.
 */
public final class SupportToolbar extends Toolbar {

    /**
     * Colour int; 0 means unset and leaves the children's colour alone.
     */
    public int textColor;
    /**
     * Size in pixels; 0 means unset.
     */
    public float textSize;

    public SupportToolbar(
        final Context context,
        final AttributeSet attrs) {

        super(context, attrs);
    }

    /**
     * Reads the parent's elevation, not this view's own; requires a View parent.
     */
    public float getElevation() {
        return ((View) getParent()).getElevation();
    }

    @Override
    public void onLayout(
        final boolean changed,
        final int left,
        final int top,
        final int right,
        final int bottom) {

        super.onLayout(changed, left, top, right, bottom);
        //setup the style of the title
        for (int idx = 0; idx < getChildCount(); idx++) {
            final View childView = getChildAt(idx);
            if (childView instanceof TextView) {
                final TextView title = (TextView) childView;
                // Applied after every layout to each TextView child, subtitle included, so
                // TextViews added since the last layout also get the stored size and colour.
                if (this.textSize != 0F) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                }
                if (textColor != 0) {
                    title.setTextColor(this.textColor);
                }
            }
        }
    }

    @Override
    public void setBackground(final Drawable drawable) {
        if (getParent() instanceof CollapsingToolbarLayout) {
            final CollapsingToolbarLayout parent = (CollapsingToolbarLayout) getParent();
            parent.setContentScrim(drawable);
            final ColorDrawable backgroundColor = new ColorDrawable(
                FontLoader.getColor(getResources(), ToolbarLayoutIds.defaultScrimColor,
                    getContext().getTheme()));
            super.setBackground(backgroundColor);
        } else {
            super.setBackground(drawable);
        }
        // A fully transparent colour keeps the bar flat at the minimum 0.1; any other drawable
        // gets the standard elevation dimension.
        if (drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getAlpha() == 0) {
            setElevation(0.1f);
        } else {
            setElevation(getResources().getDimensionPixelSize(ActionBarStyleIds.elevation));
        }
    }

    @Override
    public void setElevation(float elevation) {
        // e.g. 0 or a negative value becomes 0.1.
        if (elevation < 0.1f) {
            elevation = 0.1f;
        }

        final AppBarLayout appBarLayout = getRootView().findViewById(ActionRequest.appBarId);
        // An empty state set matches every state, so the app bar holds this elevation whatever its
        // state.
        final StateListAnimator stateListAnimator = new StateListAnimator();
        stateListAnimator.addState(new int[]{},
            ObjectAnimator.ofFloat(appBarLayout, "elevation", elevation));
        appBarLayout.setStateListAnimator(stateListAnimator);
    }

    public void setTextColor(final int textColorResourceId) {
        final Resources resources = getResources();
        this.textColor = FontLoader.getColor(resources, textColorResourceId, getContext().getTheme());
        setTitleTextColor(this.textColor);
        setSubtitleTextColor(this.textColor);
    }

    public void setTextColorInt(final int textColor) {
        this.textColor = textColor;
        setTitleTextColor(this.textColor);
        setSubtitleTextColor(this.textColor);
    }

    public void setTextSizeDimen(final int textSize) {
        // Converted to pixels now but applied to the title only at the next onLayout.
        this.textSize = getResources().getDimension(textSize);
    }
}
