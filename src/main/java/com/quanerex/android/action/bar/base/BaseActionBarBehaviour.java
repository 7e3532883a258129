/*
 * Wraps an activity's content view in an inflated CoordinatorLayout holding an app bar and
 * toolbar, and keeps the toolbar's current action across recreation, unless the activity already
 * has a support action bar or a NavigationComponent. onCreateView times each step (base view
 * creation, inflation, content injection and toolbar setup). When the total passes 4000 ms, it
 * sends a report with layout, view-count and fragment details through logError. The actionBar
 * component is built lazily from the toolbar by getOrCreateActionBar, and setupToolbar drops it so
 * it is rebuilt against the new toolbar, carrying its action over in currentAction. onCreate,
 * onResume and onSaveInstanceState move that action by name between the component, the field and
 * the bundle.
 */
package com.quanerex.android.action.bar.base;

import resources.FontLoader;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import app.behaviours.ActivityBehaviour;
import app.logging.ContainerHolder;

import com.google.android.material.appbar.AppBarLayout;
import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.jaltebex.utils.Logger2;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent;
import com.quanerex.android.remote.configuration.keepnite.FeatureFlagChecker;

import java.util.concurrent.ConcurrentHashMap;

import actionbar.ActionArgs;
import actionbar.config.ActionBarConfig;
import actionbar.config.ActionBarStyleIds;
import actionbar.ActionRequest;
import actionbar.ActionTracker;
import actionbar.config.ToolbarLayoutIds;

/**
 * Base class for ActionBar behaviours.
 *
 * @param <Builder> Builder type
 */
@SuppressWarnings("unchecked")
public abstract class BaseActionBarBehaviour<Builder extends BaseActionBarBehaviour.ActionBarBuilder> extends ActivityBehaviour {

    /**
     * Bundle key for the current action's name, prefixed with this class's fully qualified name
     * and followed by "#KEY_CURRENT_ACTION".
     */
    public static final String CURRENT_ACTION_KEY = BaseActionBarBehaviour.class.getName() + "#" + "KEY_CURRENT_ACTION";
    /**
     * Message of the IllegalStateException thrown by setupToolbar when no activity is attached.
     */
    public static final String ACTIVITY_ONLY_MESSAGE = "The '" + BaseActionBarBehaviour.class.getSimpleName() + "' only works on Activity flows.";
    /**
     * Global switch read by ActionBarBuilder: when false, a NAVIGATION action defaulted or set on
     * a builder becomes BACK. It is read only at builder construction and in the setters, so
     * changing it later does not alter behaviours already built.
     */
    public static boolean navigationEnabled = true;
    public final ActionTracker tracker;
    /**
     * Used as the scroll flags of the app bar's first child in injectContent; the builder default
     * 0 sets no scroll flags.
     */
    public final int gravity;
    /**
     * CoordinatorLayout behaviour attached to the injected content; the builder default is
     * AppBarLayout.ScrollingViewBehavior, which places the content below the app bar.
     */
    public final CoordinatorLayout.Behavior behavior;
    /**
     * May be null; getToolbarStyle then falls back to the shared ActionBarConfig instance.
     */
    public final ActionBarConfig toolbarStyle;
    /**
     * Cached component built by getOrCreateActionBar; setupToolbar resets it to null so the next
     * call builds it against the newly installed toolbar.
     */
    public ActionBarComponent actionBar;
    /**
     * Action applied to the bar; restoreCurrentAction and setupToolbar refresh it from the live
     * component before that component is replaced.
     */
    public ActionArgs currentAction;

    /**
     * Copies the builder's values once, so later assignments on the builder do not reach this
     * behaviour.
     */
    public BaseActionBarBehaviour(final ActionBarBuilder builder) {
        currentAction = builder.currentAction;
        gravity = builder.gravity;
        behavior = builder.behavior;
        toolbarStyle = builder.toolbarStyle;
        tracker = builder.tracker;
    }

    /**
     * Layout inflated by inflateActionBarLayout: its root must be a CoordinatorLayout holding a
     * SupportToolbar with ActionRequest.toolbarId, and an AppBarLayout with ActionRequest.appBarId
     * gets the scroll flags and the toolbar's elevation.
     */
    public abstract int getLayoutResId();

    /**
     * Applies the config: text size from the getLayoutRes dimension, title and background colours
     * resolved through Logger2 with ToolbarLayoutIds colours as fallbacks, and the standard
     * elevation, which SupportToolbar forwards to the app bar. It also removes the inset after the
     * navigation icon and sets the title typeface.
     */
    private void styleToolbar(final SupportToolbar toolbar) {
        final ActionBarConfig config = getToolbarStyle();

        toolbar.setTextSizeDimen(config.getLayoutRes());
        toolbar.setTextColorInt(Logger2.INSTANCE.resolveColor(getActivity(), config.getTitleColor(),
            getActivity().getResources().getColor(ToolbarLayoutIds.defaultTextColor, null)));
        toolbar.setBackgroundColor(Logger2.INSTANCE.resolveColor(getActivity(), config.getPrimaryColor(),
            getActivity().getResources().getColor(ToolbarLayoutIds.defaultBackgroundColor, null)));
        toolbar.setElevation(toolbar.getResources()
            .getDimension(ActionBarStyleIds.elevation));
        toolbar.setContentInsetStartWithNavigation(0);
        applyTitleTypeface(toolbar, config);
    }

    /**
     * Returns the toolbar's first direct TextView child, or null for a null toolbar or one with no
     * such child; deeper descendants are not searched.
     */
    @Nullable
    public static TextView findTitleView(@Nullable final Toolbar toolbar) {
        if (toolbar == null) {
            return null;
        }
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            final View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                return (TextView) child;
            }
        }
        return null;
    }

    /**
     * True when the activity already has an AppCompat action bar or a NavigationComponent, in
     * which case onCreateView leaves the content unwrapped; false when no activity is attached.
     */
    public final boolean hasSupportActionBar() {
        final AppCompatActivity activity = getActivity();
        return activity != null && (activity.getSupportActionBar() != null || hasNavigationComponent());
    }

    @Override
    public void onSaveInstanceState(@Nullable final Bundle outState) {
        super.onSaveInstanceState(outState);
        // With a NavigationComponent this behaviour keeps no action state, so nothing is saved
        // here, and onResume and onCreate skip restoring likewise.
        if (hasNavigationComponent()) {
            return;
        }
        // Writes the live action bar's action, or the current action, into the outgoing bundle.
        final ActionArgs action = actionBar != null && actionBar.getAction() != null ? actionBar.getAction() : currentAction;
        if (outState != null && action != null) {
            outState.putString(CURRENT_ACTION_KEY, action.getName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasNavigationComponent()) {
            return;
        }
        // With a null bundle only the live component's action or the existing currentAction can be
        // reapplied, which happens on every resume.
        restoreCurrentAction(null);
    }

    @Override
    public void onCreate(@Nullable final Bundle bundle) {
        super.onCreate(bundle);
        if (hasNavigationComponent()) {
            return;
        }
        // Reads the saved action name back from the incoming bundle, which may be null.
        restoreCurrentAction(bundle);
    }

    /**
     * Builds the wrapped hierarchy in order: base content view, inflated CoordinatorLayout with
     * the content added, then the toolbar installed as support action bar. Any exception is logged
     * and rethrown unchanged.
     */
    @Override
    public View onCreateView(final View view, final ViewGroup.LayoutParams layoutParams) {
        try {
            if (hasSupportActionBar()) {
                return super.onCreateView(view, layoutParams);
            }

            final long startTime = System.currentTimeMillis();
            final View contentView = super.onCreateView(view, layoutParams);
            final long superTime = System.currentTimeMillis() - startTime;

            final CoordinatorLayout rootView = inflateActionBarLayout();
            // Each step's time is the elapsed time minus the earlier steps; e.g. super ending 100
            // ms after start and inflation ending at 250 ms give superTime 100 and inflateTime
            // 150.
            final long inflateTime = System.currentTimeMillis() - startTime - superTime;

            final long injectTime = injectContentTimed(contentView, layoutParams, rootView);
            final long toolbarTime = setupToolbar(rootView);

            final long totalTime = System.currentTimeMillis() - startTime;
            // totalTime spans all four steps; reportAnr only reports when it exceeds 4000 ms.
            reportAnr(totalTime, superTime, inflateTime, injectTime, toolbarTime, rootView, contentView);

            return rootView;
        } catch (Exception exception) {
            logError("setContentView failed", "setContentView", "ERROR", exception, null);
            throw exception;
        }
    }

    /**
     * Gathers diagnostics for the content view: layout name and id when obtainable, the view's
     * class, the size of its subtree and the fragment hosting it. A null view yields an empty map.
     */
    public final ConcurrentHashMap collectActivityViewDetails(@Nullable final View activityView) {
        final ConcurrentHashMap<String, String> details = new ConcurrentHashMap<>();
        if (activityView == null) {
            return details;
        }
        // -1 marks an unknown id; it stays so below Android 10, where getSourceLayoutResId is
        // unavailable, and when the call throws, which is logged and otherwise ignored.
        int layoutResourceId = -1;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                layoutResourceId = activityView.getSourceLayoutResId();
            }
        } catch (Exception ignored) {
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
            map.put("activity_view_class", activityView.getClass().getSimpleName());
            logError("Error get to resourceId from layout", "analyzeActivityViewDetails", "ERROR", ignored, map);
        }

        if (layoutResourceId != -1) {
            details.put("activity_layout_name", getLayoutName(layoutResourceId));
            details.put("activity_layout_resource_id", String.valueOf(layoutResourceId));
        }

        details.put("activity_view_class", activityView.getClass().getSimpleName());
        details.put("activity_view_count", String.valueOf(countViews(activityView)));

        // Adds fragment_class and fragment_tag when some fragment's view is or contains this view.
        details.putAll(collectFragmentDetails(activityView));

        return details;
    }

    /**
     * Base map for the slow-setup report: layout name and id, root class, the parent's class only
     * when the root is attached, and the root subtree's view count.
     */
    public final ConcurrentHashMap collectLayoutDetails(@NonNull final View rootView, final String layoutName, final int layoutResourceId) {
        final ConcurrentHashMap<String, String> details = new ConcurrentHashMap<>();

        details.put("layout_name", layoutName);
        details.put("layout_resource_id", String.valueOf(layoutResourceId));
        details.put("view_class", rootView.getClass().getSimpleName());

        if (rootView.getParent() != null) {
            details.put("parent_class", rootView.getParent().getClass().getSimpleName());
        }

        details.put("view_count", String.valueOf(countViews(rootView)));

        return details;
    }

    /**
     * Counts the view plus every descendant recursively; e.g. a ViewGroup with two plain children
     * and one ViewGroup child holding one view gives 1 + 2 + (1 + 1) = 5.
     */
    public final int countViews(@NonNull final View view) {
        int count = 1;
        if (view instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                count += countViews(group.getChildAt(i));
            }
        }
        return count;
    }

    /**
     * Takes the first fragment in the activity's fragment manager whose view is activityView or an
     * ancestor of it, recording its class and non-empty tag; later matches are ignored. Any
     * exception is logged and the keys gathered so far are returned.
     */
    public final ConcurrentHashMap collectFragmentDetails(final View activityView) {
        ConcurrentHashMap<String, String> details = new ConcurrentHashMap<>();
        try {
            for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
                if (fragment != null && fragment.getView() != null && (fragment.getView() == activityView || containsView(fragment.getView(), activityView))) {

                    details.put("fragment_class", fragment.getClass().getSimpleName());
                    final String fragmentTag = fragment.getTag();
                    if (fragmentTag != null && !fragmentTag.isEmpty()) {
                        details.put("fragment_tag", fragmentTag);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
            map.put("view_class", activityView != null ? activityView.getClass().getSimpleName() : "null");
            logError("Error detecting fragment from view", "detectFragment", "ERROR", e, map);
        }
        return details;
    }

    /**
     * Returns null when a NavigationComponent exists; otherwise builds the component once from the
     * config and the view with ActionRequest.toolbarId, reusing it until setupToolbar clears the
     * cache. When called from onCreate the toolbar is not yet in the tree, so the lookup yields
     * null.
     */
    public final ActionBarComponent getOrCreateActionBar() {
        if (hasNavigationComponent()) {
            return null;
        }
        if (actionBar == null) {
            final Toolbar toolbarView = getActivity().findViewById(ActionRequest.toolbarId);
            actionBar = getToolbarStyle().createComponent(getActivity(), toolbarView);
        }

        return actionBar;
    }

    /**
     * The builder's style when one was set, else the shared instance from ActionBarConfigHolder.
     */
    public ActionBarConfig getToolbarStyle() {
        if (toolbarStyle != null) {
            return toolbarStyle;
        }
        return ActionBarConfig.ActionBarConfigHolder.getInstance();
    }

    public ActionTracker getTracker() {
        return tracker;
    }

    /**
     * Returns the resource entry name; any failure, including a missing context, gives
     * "unknown_layout_" plus the id, e.g. "unknown_layout_42".
     */
    public final String getLayoutName(int layoutResourceId) {
        try {
            return getContext().getResources().getResourceEntryName(layoutResourceId);
        } catch (Exception ignored) {
            return "unknown_layout_" + layoutResourceId;
        }
    }

    /**
     * Requires the activity to be an AbstractActivity, since it is cast unconditionally.
     */
    public final boolean hasNavigationComponent() {
        return ((AbstractActivity) getActivity()).getComponent(NavigationComponent.class) != null;
    }

    /**
     * Inflates without a parent, so the root's own layout params are not applied here. Any
     * failure, including a root that is not a CoordinatorLayout, is logged with the resource id
     * and rethrown wrapped in a RuntimeException.
     */
    public final CoordinatorLayout inflateActionBarLayout() {
        try {
            return (CoordinatorLayout) LayoutInflater.from(getContext())
                .inflate(getLayoutResId(), null, false);
        } catch (Exception exception) {
            ConcurrentHashMap<String, String> exceptionDetails = new ConcurrentHashMap<>();
            exceptionDetails.put("layout_resource", String.valueOf(getLayoutResId()));
            logError("Error inflating ActionBar layout", "inflateLayoutSynchronously", "ERROR", exception, exceptionDetails);
            throw new RuntimeException("Error inflating ActionBar layout", exception);
        }
    }

    /**
     * With no params given, the content gets MATCH_PARENT width and WRAP_CONTENT height; either
     * way the params are copied into CoordinatorLayout params carrying the configured behaviour.
     */
    public final void injectContent(View contentView, ViewGroup.LayoutParams layoutParams, CoordinatorLayout rootView) {
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        CoordinatorLayout.LayoutParams containerParams = new CoordinatorLayout.LayoutParams(layoutParams);
        containerParams.setBehavior(behavior);

        contentView.setTag(ActionRequest.tagKey, "content");
        rootView.addView(contentView, containerParams);

        AppBarLayout appBarLayout = rootView.findViewById(ActionRequest.appBarId);
        // Scroll flags go only on the app bar's first child; bringToFront makes the app bar draw
        // after the content, which was added later and would otherwise draw over it.
        if (appBarLayout != null && appBarLayout.getChildCount() > 0) {
            ((AppBarLayout.LayoutParams) appBarLayout.getChildAt(0)
                .getLayoutParams()).setScrollFlags(
                gravity);
            appBarLayout.bringToFront();
        }
    }

    /**
     * Runs injectContent and returns its duration in milliseconds.
     */
    public final long injectContentTimed(View contentView, ViewGroup.LayoutParams layoutParams, CoordinatorLayout rootView) {
        final long startTime = System.currentTimeMillis();
        injectContent(contentView, layoutParams, rootView);
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Depth-first search of parent's subtree for target by identity; a null target never matches,
     * since parent and every child visited are non-null.
     */
    public final boolean containsView(@NonNull final View parent, @Nullable final View target) {
        if (parent == target) {
            return true;
        }

        if (parent instanceof ViewGroup) {
            final ViewGroup group = (ViewGroup) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (containsView(group.getChildAt(i), target)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the error to the configured recorder only when the feature flag check returns true.
     * The map carries component, method and level, then the details, so a details entry with one
     * of those keys replaces it; the throwable carries message with exception as cause when given.
     */
    public final void logError(String message, String method, String level, Throwable exception, ConcurrentHashMap<String, String> details) {
        if (FeatureFlagChecker.isFeatureEnabledSync("disable_logs_action_bar_anr", true)) {
            final ConcurrentHashMap<String, String> map = new ConcurrentHashMap<>();
            map.put("component", "BaseActionBarBehaviour");
            map.put("method", method);
            map.put("level", level);
            if (details != null) {
                map.putAll(details);
            }
            ContainerHolder.INSTANCE.getConfig().recordError(exception != null ? new Throwable(message, exception) : new Throwable(message), (java.util.Map) map);
        }
    }

    /**
     * Reports only when totalTime exceeds 4000 ms; exactly 4000 is not reported. The report joins
     * layout details, each step's duration, the behaviour and activity classes, and the content
     * view's details.
     */
    public final void reportAnr(long totalTime, long superTime, long inflateTime, long injectTime, long toolbarTime, CoordinatorLayout rootView, View contentView) {
        final long ANR_THRESHOLD_MS = 4000;
        if (totalTime > ANR_THRESHOLD_MS) {
            final ConcurrentHashMap<String, String> details = collectLayoutDetails(rootView, getLayoutName(getLayoutResId()), getLayoutResId());
            details.put("duration_ms", String.valueOf(totalTime));
            details.put("threshold_ms", String.valueOf(ANR_THRESHOLD_MS));
            details.put("super_setcontentview_ms", String.valueOf(superTime));
            details.put("inflate_layout_ms", String.valueOf(inflateTime));
            details.put("inject_content_ms", String.valueOf(injectTime));
            details.put("toolbar_setup_ms", String.valueOf(toolbarTime));
            details.put("behaviour_class", getClass().getSimpleName());
            if (getActivity() != null) {
                details.put("activity_class", getActivity().getClass().getSimpleName());
            }
            details.putAll(collectActivityViewDetails(contentView));

            logError("ANR detected in setContentView", "setContentView", "ANR", null, details);
        }
    }

    /**
     * Picks the action in order: the live component's action, else the name saved under
     * CURRENT_ACTION_KEY, else the existing currentAction; a non-null result is pushed to the
     * component, creating it if needed. Callers skip this when a NavigationComponent exists, where
     * getOrCreateActionBar returns null.
     */
    public final void restoreCurrentAction(@Nullable final Bundle outState) {
        if (actionBar != null && actionBar.getAction() != null) {
            currentAction = actionBar.getAction();
        } else if (outState != null && outState.getString(CURRENT_ACTION_KEY) != null) {
            currentAction = ActionArgs.fromName(outState.getString(CURRENT_ACTION_KEY));
        }
        if (currentAction != null) {
            getOrCreateActionBar().setAction(currentAction);
        }
    }
    /**
     * Uses the font from the config's getMenuRes; a missing font resource falls back to
     * Typeface.DEFAULT, and a null font leaves the current typeface. Does nothing without a title
     * TextView or a context.
     */
    public final void applyTitleTypeface(
        final SupportToolbar toolbar,
        final ActionBarConfig config
    ) {
        final TextView titleView = BaseActionBarBehaviour.findTitleView(toolbar);
        if (titleView == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }

        Typeface typeface = null;
        try {
            typeface = FontLoader.getFont(getContext(), config.getMenuRes());
        } catch (Resources.NotFoundException e) {
            typeface = Typeface.DEFAULT;
        }

        if (typeface != null) {
            titleView.setTypeface(typeface);
        }
    }

    /**
     * Installs the inflated SupportToolbar as the activity's support action bar and styles it,
     * returning the elapsed milliseconds; the activity check lies outside the timed span.
     */
    public final long setupToolbar(CoordinatorLayout rootView) {
        final AppCompatActivity activity = getActivity();

        if (activity == null) {
            throw new IllegalStateException(ACTIVITY_ONLY_MESSAGE);
        }

        final long startTime = System.currentTimeMillis();
        final SupportToolbar toolBar = rootView.findViewById(ActionRequest.toolbarId);
        activity.setSupportActionBar(toolBar);
        // The behaviours' onCreate runs before the content view, so a component made then has no
        // toolbar: it is made again with this one, keeping its action.
        if (actionBar != null && actionBar.getAction() != null) {
            currentAction = actionBar.getAction();
        }
        actionBar = null;

        styleToolbar(toolBar);

        return System.currentTimeMillis() - startTime;
    }

    /**
     * Base builder for ActionBar behaviours.
     */
    public static abstract class ActionBarBuilder {
        /**
         * Default action; the constructor replaces it with BACK when navigationEnabled is false.
         */
        public ActionArgs currentAction = ActionArgs.fromName("NAVIGATION");
        public CoordinatorLayout.Behavior behavior = new AppBarLayout.ScrollingViewBehavior();
        public int gravity = 0;
        public ActionBarConfig toolbarStyle;
        public ActionTracker tracker;

        public ActionBarBuilder() {
            if (!navigationEnabled) {
                this.currentAction = ActionArgs.fromName("BACK");
            }
        }

        /**
         * Lets each setter return the concrete builder instance for chaining.
         */
        public abstract ActionBarBuilder self();

        /**
         * Stores the arguments created from the action, mapping NAVIGATION to BACK while
         * navigationEnabled is false; a null action fails when create is called.
         */
        public ActionBarBuilder setAction(final ActionBarComponent.Action action) {
            ActionBarComponent.Action actionValue = action;
            if (action == ActionBarComponent.Action.NAVIGATION && !navigationEnabled) {
                actionValue = ActionBarComponent.Action.BACK;
            }
            this.currentAction = actionValue.create();
            return self();
        }

        /**
         * Same mapping by name; action must be non-null since its name is read.
         */
        public ActionBarBuilder setCurrentAction(final ActionArgs action) {
            ActionArgs args = action;
            if (action.getName().equals("NAVIGATION") && !navigationEnabled) {
                args = ActionArgs.fromName("BACK");
            }
            this.currentAction = args;
            return self();
        }

        public ActionBarBuilder setTracker(final ActionTracker tracker) {
            this.tracker = tracker;
            return self();
        }

        public ActionBarBuilder setToolbarStyle(final ActionBarConfig config) {
            this.toolbarStyle = config;
            return self();
        }

        /**
         * Becomes the scroll flags of the app bar's first child.
         */
        public ActionBarBuilder setGravity(final int gravityValue) {
            this.gravity = gravityValue;
            return self();
        }
    }
}
