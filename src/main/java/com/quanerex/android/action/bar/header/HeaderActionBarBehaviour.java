/*
 * Builds a collapsing app bar that can carry an optional header inside the collapsing layout and
 * an optional footer appended to the app bar. HeaderBuilder collects the settings, and build()
 * rejects a slot that has both a layout id and a view; the constructor then copies every builder
 * field. onCreateView takes the custom path only when the activity has no support action bar and
 * there is no navigation component. That path stores rootView, then runs styleToolbar,
 * addHeaderLayout and addFooterLayout in that order. addHeaderLayout depends on rootView already
 * being set, and getExtension reports the header and footer ids as they are at call time.
 */
package com.quanerex.android.action.bar.header;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.quanerex.android.action.bar.base.BaseActionBarBehaviour;
import com.quanerex.android.action.bar.base.SupportToolbar;

import actionbar.ActionRequest;
import actionbar.AdIterator;
import extension.ExtensionType;
import header.HeaderExtension;
import impl.ActionBarExtension;
import toolbar.ToolbarOffsetListener;

public final class HeaderActionBarBehaviour extends BaseActionBarBehaviour<HeaderActionBarBehaviour.HeaderBuilder> {

    /**
     * Nothing is read from the parcel, so a restored instance has only the default HeaderBuilder
     * values and loses any configured header, footer or flags.
     */
    public static final Parcelable.Creator<HeaderActionBarBehaviour> CREATOR =
        new Parcelable.Creator<HeaderActionBarBehaviour>() {
            public HeaderActionBarBehaviour createFromParcel(Parcel parcel) {
                return new HeaderActionBarBehaviour();
            }

            public HeaderActionBarBehaviour[] newArray(int size) {
                return new HeaderActionBarBehaviour[size];
            }
        };

    /**
     * Used as the collapse mode of both the toolbar and the header params; defaults to
     * SCROLL_FLAG_SCROLL from the builder.
     */
    public final int scrollFlags;

    /**
     * View.NO_ID means no layout is inflated; build() forbids setting this together with a header
     * view.
     */
    public final int headerLayoutId;

    public View headerView;

    public final int footerLayoutId;

    public View footerView;

    /**
     * Assigned only on the custom-toolbar path of onCreateView; addHeaderLayout calls findViewById
     * on it, so it must be non-null before that method runs.
     */
    public View rootView;

    /**
     * The builder has no setter for this, so it stays View.NO_ID unless the public builder field
     * is assigned directly. Then the lookup in addHeaderLayout finds no container and no layout
     * listener is registered.
     */
    public final int headerContainerId;

    public HeaderActionBarBehaviour() {
        this(new HeaderBuilder());
    }

    public static final class HeaderBuilder extends ActionBarBuilder {

        public int scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL;

        public int headerLayoutId = View.NO_ID;

        public View headerView;

        public int footerLayoutId = View.NO_ID;

        public View footerView;

        public int headerContainerId = View.NO_ID;

        public HeaderBuilder() {
            setGravity(3);
            headerView = null;
            footerView = null;
        }

        public HeaderBuilder setScrollFlags(int scrollFlags) {
            this.scrollFlags = scrollFlags;
            return self();
        }

        public HeaderBuilder setHeaderLayoutId(int headerLayoutId) {
            this.headerLayoutId = headerLayoutId;
            return self();
        }

        /**
         * Each slot takes either a layout id or a view, never both; a slot with neither is left
         * empty.
         */
        public HeaderActionBarBehaviour build() {
            if (headerLayoutId != View.NO_ID && headerView != null) {
                throw new IllegalStateException("We can't have both a view and a layout for the header.");
            }
            if (footerLayoutId != View.NO_ID && footerView != null) {
                throw new IllegalStateException("We can't have both a view and a layout for the footer.");
            }
            return new HeaderActionBarBehaviour(self());
        }

        @SuppressWarnings("UnusedReturnValue")
        @Override
        public HeaderBuilder self() {
            return this;
        }
    }

    @Override
    public View onCreateView(View container, ViewGroup.LayoutParams lp) {
        // When a support action bar or a navigation component exists, the base view is returned
        // untouched and rootView stays unset.
        if (getActivity().getSupportActionBar() == null && !hasNavigationComponent()) {
            rootView = super.onCreateView(container, lp);
            AppBarLayout appBar = rootView.findViewById(ActionRequest.appBarId);
            CollapsingToolbarLayout collapsingToolbarLayout = appBar.findViewById(ActionRequest.toolbar_layout);
            SupportToolbar toolbar = collapsingToolbarLayout.findViewById(ActionRequest.toolbarId);
            // Styling happens before the header and footer are added, so the toolbar params are
            // set while the collapsing layout still holds only its original children.
            styleToolbar(toolbar);
            addHeaderLayout(collapsingToolbarLayout);
            addFooterLayout(appBar);

            return rootView;
        }
        return super.onCreateView(container, lp);
    }

    public final void styleToolbar(SupportToolbar toolbar) {
        CollapsingToolbarLayout.LayoutParams params = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();
        params.setCollapseMode(scrollFlags);
        toolbar.setLayoutParams(params);
        //A temporary subtitle is set while the offset is applied and removed afterwards.
        toolbar.setSubtitle(".");
        ToolbarOffsetListener.applyOffset(toolbar, 0f, false);
        toolbar.setSubtitle(null);
    }

    /**
     * This method will add an arbitrary view in the position 0
     * of the {@link CollapsingToolbarLayout} ordered children.
     * Nothing is added when the CollapsingToolbarLayout already has more than one child.
     * <p>
     * Once the header container is laid out, the scroll flags of the
     * collapsing layout are cleared if the container's last child fits on the screen.
     *
     * @param collapsingToolbarLayout the layout we ll add this view to
     */
    public final void addHeaderLayout(final CollapsingToolbarLayout collapsingToolbarLayout) {
        // Running this again does nothing once a header is present. For example, a collapsing
        // layout holding just the toolbar has one child and proceeds, while one that already has
        // the header has two and returns.
        if (collapsingToolbarLayout.getChildCount() > 1) return;

        if (headerLayoutId != View.NO_ID) {
            // The view is inflated with attachToRoot false, so it gets params from the collapsing
            // layout but is added explicitly at index 0 below.
            headerView = LayoutInflater.from(getContext()).inflate(headerLayoutId, collapsingToolbarLayout, false);
        }
        if (headerView != null) {
            // A missing id is replaced with a fixed one so getExtension can report a real header
            // id.
            if (headerView.getId() == View.NO_ID) headerView.setId(ActionRequest.HEADER_ID);
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            // A header without params spans the full width and wraps its height.
            if (lp == null) lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The original width and height are copied into collapsing-layout params so that a
            // collapse mode can be set on them.
            CollapsingToolbarLayout.LayoutParams finalParams = new CollapsingToolbarLayout.LayoutParams(lp);
            finalParams.setCollapseMode(scrollFlags);
            final ViewGroup container = rootView.findViewById(headerContainerId);
            if(container != null) {
                container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself on its first callback, so the fit check runs
                        // once, after the first layout pass.
                        container.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        clearScrollFlagsIfFits(container, collapsingToolbarLayout);
                    }
                });
            }
            // Index 0 puts the header first in child order, ahead of the toolbar added by the base
            // layout.
            collapsingToolbarLayout.addView(headerView, 0, finalParams);
        }
    }

    /**
     * Looks at the container's last child and, if its bottom edge is on screen, zeroes the
     * collapsing layout's scroll flags so the app bar stops scrolling with content.
     */
    public final void clearScrollFlagsIfFits(ViewGroup container, CollapsingToolbarLayout collapsingToolbarLayout) {
        // Math.max keeps the index at 0 for an empty container, where getChildAt returns null;
        // that case is skipped.
        View bottomView = container.getChildAt(Math.max(container.getChildCount() - 1, 0));
        if (bottomView == null) return;
        if(!isBelowScreen(bottomView)) {
            AppBarLayout.LayoutParams dToolbarParams =
                    (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
            // The params are written back only when flags are non-zero, which avoids a redundant
            // setLayoutParams call.
            if(dToolbarParams.getScrollFlags() != 0) {
                dToolbarParams.setScrollFlags(0);
                collapsingToolbarLayout.setLayoutParams(dToolbarParams);
            }
        }
    }

    /**
     * Compares the view's bottom in screen coordinates with the display height. Example: top at
     * 1800, height 300 and heightPixels 1920 gives 2100 > 1920, which is true.
     */
    public final boolean isBelowScreen(View sc) {
        DisplayMetrics dMetrics = sc.getResources().getDisplayMetrics();
        int[] location = new int[2];
        sc.getLocationOnScreen(location);
        return (location[1]+sc.getHeight())> dMetrics.heightPixels;
    }

    /**
     * We would like this layout to go furthest down possible, in that case
     * it would need to be the last child in the root node.
     *
     * @param appBarLayout The app bar layout to add this view to
     */
    public final void addFooterLayout(AppBarLayout appBarLayout) {
        // This early return also skips registering the offset listener below, so the listener is
        // added only when the app bar has at most one child.
        if (appBarLayout.getChildCount() > 1) return;

        if (footerLayoutId != View.NO_ID) {
            footerView = LayoutInflater.from(getContext()).inflate(footerLayoutId, appBarLayout, false);
        }
        if (footerView != null) {
            if (footerView.getId() == View.NO_ID) footerView.setId(ActionRequest.FOOTER_ID);
            // addView without an index appends the footer as the last child of the app bar.
            appBarLayout.addView(footerView);
        }
        //The toolbar follows the offset changes of the app bar.
        final Toolbar toolbar = appBarLayout.findViewById(ActionRequest.toolbarId);
        ToolbarOffsetListener listener = new ToolbarOffsetListener(toolbar);
        appBarLayout.addOnOffsetChangedListener(listener);
    }

    @Override
    public int getLayoutResId() {
        return AdIterator.HEADER_LAYOUT;
    }

    @Override
    public Object getExtension(Class clazzName) {
        // isAssignableFrom matches the component interface or any of its supertypes, so requesting
        // Object.class also yields a HeaderExtension. Ids are NO_ID while the corresponding view
        // is null.
        if (clazzName.isAssignableFrom(HeaderActionBarComponent.class)) {
            int headerId = headerView == null ? View.NO_ID : headerView.getId();
            int footerId = footerView == null ? View.NO_ID : footerView.getId();
            return new HeaderExtension(getOrCreateActionBar(), headerId, footerId);
        } else if (clazzName.isAssignableFrom(ExtensionType.class)) {
            return new ActionBarExtension(getOrCreateActionBar());
        }
        return super.getExtension(clazzName);
    }

    /**
     * Copies every builder field, so later changes to the builder do not affect this instance.
     */
    public HeaderActionBarBehaviour(HeaderBuilder builder) {
        super(builder);
        this.scrollFlags = builder.scrollFlags;
        this.headerLayoutId = builder.headerLayoutId;
        this.headerView = builder.headerView;
        this.footerLayoutId = builder.footerLayoutId;
        this.footerView = builder.footerView;
        this.headerContainerId = builder.headerContainerId;
    }
}
