/*
 * Holds references to the views of one login screen so they can be reached and animated together.
 * The constructor takes the core widgets, while the header, footer and overlay are attached later
 * through setters. animateTranslationY then slides the present views vertically in a single call.
 */
package com.quanerex.android.login;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.widget.NestedScrollView;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.jaltebex.progress.AndesProgressIndicatorIndeterminate;
import com.quanerex.android.jaltebex.textfield.AndesTextfield;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.login_components.LoginTagView;

import java.util.ArrayList;
import java.util.Iterator;

public class LoginViewComponents {
    /**
     * footerView and overlayView are set only through setFooterAndOverlay, and animateTranslationY
     * does not move them.
     */
    public View footerView;
    public ViewGroup container;
    public View headerView;
    public AndesTextfield textField;
    public AndesButton primaryButton;
    public AndesButton secondaryButton;
    public AndesButton tertiaryButton;
    public LoginTagView tagView;
    public NestedScrollView scrollView;
    public SelteTec titleView;
    public SelteTec subtitleView;
    public AndesProgressIndicatorIndeterminate progressIndicator;
    public View overlayView;
    
    public LoginViewComponents(final NestedScrollView scrollView, final AndesButton primaryButton, final AndesButton secondaryButton, final AndesButton tertiaryButton, final LoginTagView tagView, final AndesTextfield textField, final ViewGroup container, final SelteTec titleView, final SelteTec subtitleView, final AndesProgressIndicatorIndeterminate progressIndicator) {
        this.scrollView = scrollView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.tagView = tagView;
        this.textField = textField;
        this.container = container;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.progressIndicator = progressIndicator;
    }
    
    public void setHeaderView(final View headerView) {
        this.headerView = headerView;
    }
    
    public void setFooterAndOverlay(final View footerView, final View overlayView) {
        this.footerView = footerView;
        this.overlayView = overlayView;
    }
    
    /**
     * Animates each view over 250 ms to the absolute translationY given, not by an offset, so
     * passing 0 returns the views to their laid-out position. Example: -100 moves each present
     * view 100 pixels above its layout position. The scroll view, container, progress indicator,
     * footer and overlay do not move.
     */
    public void animateTranslationY(final int translationY) {
        // Views that are not present are skipped
        final ArrayList<Object> list = new ArrayList<Object>() {
            @Override
            public boolean add(final Object o) {
                // Rejecting null here keeps views that were never set, such as a header before
                // setHeaderView, out of ObjectAnimator.
                if (o == null) {
                    return false;
                }
                super.add(o);
                return true;
            }
        };
        list.add(this.primaryButton);
        list.add(this.secondaryButton);
        list.add(this.titleView);
        list.add(this.subtitleView);
        list.add(this.textField);
        list.add(this.tertiaryButton);
        list.add(this.tagView);
        list.add(this.headerView);
        final Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // With a single target value, each animator starts from the view's current
            // translation. Running animators are not cancelled first.
            final ObjectAnimator animator = ObjectAnimator.ofFloat((View)iterator.next(), "translationY", new float[] { (float)translationY });
            animator.setDuration(250L);
            animator.start();
        }
    }
}
