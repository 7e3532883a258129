/*
 * Holds typed references to a pager layout: a ConstraintLayout root with a container, a page
 * indicator and a view pager. inflate creates the layout detached and optionally adds it to the
 * parent. bind then resolves the three children by ID and returns a binding only when all are
 * found; otherwise it throws a NullPointerException that names the first missing ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources7.LayoutIds;
import app.resources7.ViewIds;

import com.quanerex.android.jaltebex.pageviewer.AndesViewPager;
import com.quanerex.android.jaltebex.pageviewer.PageIndicator;

public final class PagerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout pagerContainer;
    public final PageIndicator pageIndicator;
    public final AndesViewPager viewPager;

    public PagerBinding(ConstraintLayout rootView, ConstraintLayout pagerContainer, PageIndicator pageIndicator,
            AndesViewPager viewPager) {
        this.rootView = rootView;
        this.pagerContainer = pagerContainer;
        this.pageIndicator = pageIndicator;
        this.viewPager = viewPager;
    }

    public static PagerBinding bind(View view) {
        int id = ViewIds.pagerContainer;
        ConstraintLayout pagerContainer = ViewBindings.findChildViewById(view, id);
        if (pagerContainer != null) {
            id = ViewIds.pageIndicator;
            PageIndicator pageIndicator = ViewBindings.findChildViewById(view, id);
            if (pageIndicator != null) {
                id = ViewIds.viewPager;
                AndesViewPager viewPager = ViewBindings.findChildViewById(view, id);
                if (viewPager != null) {
                    return new PagerBinding((ConstraintLayout) view, pagerContainer, pageIndicator, viewPager);
                }
            }
        }
        // id tracks the lookup in progress, so if pageIndicator is absent the message names
        // pageIndicator and viewPager is never searched.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    /**
     * A true attachToParent needs a non-null parent, because the root is added with parent.addView
     * after inflation.
     */
    public static PagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.pager, parent, false);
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
