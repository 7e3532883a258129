/*
 * Builds an immutable header behaviour from a mutable builder and applies it when the base
 * behaviour creates its view. Each builder setter returns the same builder, and build() hands it
 * to the constructor, which copies its fields into final fields. onCreateView reads those fields
 * to colour, clear or hide the toolbar found under ActionRequest.toolbarId, and to set the
 * activity's action bar title. getExtension answers requests for the action bar component, or for
 * an ActionBarExtension wrapping it, and passes any other class to the base class.
 */
package com.quanerex.android.action.bar.andes;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;

import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.base.BaseActionBarBehaviour;
import com.quanerex.android.action.bar.base.SupportToolbar;

import actionbar.ActionArgs;
import actionbar.ActionRequest;
import actionbar.AdIterator;
import actionbar.config.ActionBarConfig;
import actionbar.config.HeaderColorConfig;
import extension.ExtensionType;
import impl.ActionBarExtension;

/**
 * The Andes header of a screen: an action bar with the given action and title, shown or hidden,
 * styled by an action bar config or painted with a header's colours. Written from its caller
 * (FloxAndesHeaderActivity).
 */
public final class AndesHeaderBehaviour extends BaseActionBarBehaviour<AndesHeaderBehaviour.AndesHeaderBuilder> {

    /**
     * Nothing is read from the parcel, so a restored behaviour carries a fresh builder's defaults:
     * visible, View.NO_ID, no title, no colours, not transparent.
     */
    public static final Parcelable.Creator<AndesHeaderBehaviour> CREATOR =
        new Parcelable.Creator<AndesHeaderBehaviour>() {
            public AndesHeaderBehaviour createFromParcel(Parcel parcel) {
                return new AndesHeaderBehaviour(new AndesHeaderBuilder());
            }

            public AndesHeaderBehaviour[] newArray(int size) {
                return new AndesHeaderBehaviour[size];
            }
        };

    public final boolean visible;

    public final int viewId;

    public final String title;

    /**
     * Its primary and title colours are treated as colour resource ids and resolved with
     * ContextCompat.getColor against the toolbar's context.
     */
    public final HeaderColorConfig headerConfig;

    /**
     * The builder has no setter for this, so callers assign the builder's public field directly.
     */
    public final boolean transparent;

    public static final class AndesHeaderBuilder extends BaseActionBarBehaviour.ActionBarBuilder {

        public boolean visible = true;

        public int viewId = View.NO_ID;

        public String title;

        public HeaderColorConfig headerConfig;

        /**
         * A header drawn over the screen's background, without a colour of its own.
         */
        public boolean transparent;

        public AndesHeaderBuilder setHeaderAction(ActionArgs action) {
            setCurrentAction(action);
            return self();
        }

        /**
         * Boolean.TRUE.equals maps null to false, so passing null hides the header, while a
         * builder that never calls this stays visible.
         */
        public AndesHeaderBuilder setVisible(Boolean visible) {
            this.visible = Boolean.TRUE.equals(visible);
            return self();
        }

        public AndesHeaderBuilder setViewId(int viewId) {
            this.viewId = viewId;
            return self();
        }

        public AndesHeaderBuilder setTitle(String title) {
            this.title = title;
            return self();
        }

        public AndesHeaderBuilder setActionBarConfig(ActionBarConfig config) {
            setToolbarStyle(config);
            return self();
        }

        public AndesHeaderBuilder setHeaderConfig(HeaderColorConfig config) {
            this.headerConfig = config;
            return self();
        }

        /**
         * The constructor copies each field, so changing the builder's primitive or string fields
         * afterwards does not alter the returned behaviour.
         */
        public AndesHeaderBehaviour build() {
            return new AndesHeaderBehaviour(self());
        }

        @Override
        public AndesHeaderBuilder self() {
            return this;
        }
    }

    public AndesHeaderBehaviour(AndesHeaderBuilder builder) {
        super(builder);
        this.visible = builder.visible;
        this.viewId = builder.viewId;
        this.title = builder.title;
        this.headerConfig = builder.headerConfig;
        this.transparent = builder.transparent;
    }

    @Override
    public int getLayoutResId() {
        return AdIterator.DEFAULT_LAYOUT;
    }

    /**
     * The order matters: config colours are applied first, then transparency overrides only the
     * background. For example, a header config plus transparent gives a clear background with the
     * config's title colour. Visibility is set last in every case where the toolbar exists.
     */
    @Override
    public View onCreateView(View view, ViewGroup.LayoutParams layoutParams) {
        final View root = super.onCreateView(view, layoutParams);
        final SupportToolbar toolbar = root.findViewById(ActionRequest.toolbarId);
        if (toolbar != null) {
            if (headerConfig != null) {
                toolbar.setBackgroundColor(ContextCompat.getColor(toolbar.getContext(), headerConfig.getPrimaryColor()));
                toolbar.setTitleTextColor(ContextCompat.getColor(toolbar.getContext(), headerConfig.getTitleColor()));
            }
            if (transparent) {
                toolbar.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }
            toolbar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Without an activity, a support action bar or a title, the title is left as it was.
        final ActionBar actionBar = getActivity() == null ? null : getActivity().getSupportActionBar();
        if (actionBar != null && title != null) {
            actionBar.setTitle(title);
        }
        return root;
    }

    /**
     * isAssignableFrom also matches supertypes. For example, asking for Object.class hits the
     * first branch and returns the action bar itself.
     */
    @Override
    public Object getExtension(Class clazzName) {
        if (clazzName.isAssignableFrom(ActionBarComponent.class)) {
            return getOrCreateActionBar();
        } else if (clazzName.isAssignableFrom(ExtensionType.class)) {
            return new ActionBarExtension(getOrCreateActionBar());
        }
        return super.getExtension(clazzName);
    }
}
