package com.quanerex.android.action.bar;

import android.view.View;

import com.quanerex.android.action.bar.base.SupportToolbar;

import actionbar.ActionArgs;

/**
 * The action bar of a screen: the view it shows and the action of its navigation button.
 */
public interface ActionBarComponent {

    /**
     * The navigation actions a screen can ask for.
     */
    enum Action {
        NONE, BACK, CLOSE, NAVIGATION;

        public ActionArgs create() {
            return ActionArgs.fromName(name());
        }
    }

    ActionArgs getAction();

    View getView();

    void applyAction(Action action);

    void setAction(ActionArgs action);

    /**
     * The toolbar the action bar is shown in.
     */
    default SupportToolbar getToolbar() {
        final View view = getView();
        return view instanceof SupportToolbar ? (SupportToolbar) view : null;
    }

    /**
     * Same as {@link #setAction(ActionArgs)}.
     */
    default void setActionArgs(ActionArgs action) {
        setAction(action);
    }
}
