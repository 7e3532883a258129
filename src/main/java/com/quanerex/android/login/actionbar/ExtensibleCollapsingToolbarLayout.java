/*
 * Extends the collapsing toolbar so that the toolbar found under LoginIds.toolbar fades fully in
 * when the scrims show and fully out when they hide, remembering the last state so each change
 * animates once.
 */
package com.quanerex.android.login.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quanerex.android.login.LoginIds;

import viewanimation.AndesTextfieldCodeViewKt;

public class ExtensibleCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public Toolbar toolbar;
    /**
     * Holds the last visibility applied to the toolbar; it starts false, so an initial call that
     * hides the scrims changes nothing.
     */
    public boolean scrimsShown;

    public ExtensibleCollapsingToolbarLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrimsShown(boolean shown, boolean animate) {
        super.setScrimsShown(shown, animate);
        if (scrimsShown != shown) {
            if (toolbar == null) {
                toolbar = (Toolbar) findViewById(LoginIds.toolbar);
            }
            final float alpha = shown ? 1f : 0f;
            AndesTextfieldCodeViewKt.animateAlpha(toolbar, alpha, animate);
            scrimsShown = shown;
        }
    }

    @Override
    public String toString() {
        return "ExtensibleCollapsingToolbarLayout{" +
                "mScrimsAreShown=" + scrimsShown +
                ", toolbar=" + toolbar +
                '}';
    }
}
