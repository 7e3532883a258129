/*
 * Holds typed references to a pager layout that has an image view, a LinearLayout container, a
 * page indicator and a view pager under a ConstraintLayout root. inflate builds the layout and
 * passes its root to bind. bind looks the four children up in order and either returns a complete
 * binding or throws NullPointerException naming the first ID it could not find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.pageviewer.AndesViewPager;
import com.quanerex.android.jaltebex.pageviewer.PageIndicator;

public final class PagerLayoutBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView pagerImageView;
    /**
     * Uses the same pagerContainer ID as PagerBinding but is typed as LinearLayout here, because
     * the two classes bind different layout resources.
     */
    public final LinearLayout pagerContainer;
    public final PageIndicator pageIndicator;
    public final AndesViewPager viewPager;

    public PagerLayoutBinding(ConstraintLayout rootView, AppCompatImageView pagerImageView,
            LinearLayout pagerContainer, PageIndicator pageIndicator, AndesViewPager viewPager) {
        this.rootView = rootView;
        this.pagerImageView = pagerImageView;
        this.pagerContainer = pagerContainer;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }

    /**
     * pagerImageView is checked first, so a layout lacking it fails on that ID before any pager
     * view is searched.
     */
    public static PagerLayoutBinding bind(View view) {
        int id = ViewIds.pagerImageView;
        AppCompatImageView pagerImageView = ViewBindings.findChildViewById(view, id);
        if (pagerImageView != null) {
            id = ViewIds.pagerContainer;
            LinearLayout pagerContainer = ViewBindings.findChildViewById(view, id);
            if (pagerContainer != null) {
                id = ViewIds.pageIndicator;
                PageIndicator pageIndicator = ViewBindings.findChildViewById(view, id);
                if (pageIndicator != null) {
                    id = ViewIds.viewPager;
                    AndesViewPager viewPager = ViewBindings.findChildViewById(view, id);
                    if (viewPager != null) {
                        return new PagerLayoutBinding((ConstraintLayout) view, pagerImageView, pagerContainer, pageIndicator, viewPager);
                    }
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * Inflates LayoutIds.pagerLayout without attaching, so bind always receives the layout root.
     * When attachToParent is true, parent must be non-null for the addView call.
     */
    public static PagerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.pagerLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
