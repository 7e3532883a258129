package com.quanerex.android.mivitra.core.action;

/**
 * Manages the different native actions requested in the view.
 */
public interface ActionListener {

    /**
     * Execute the native action.
     *
     * @param action the action to proccess.
     */
    void dispatch(final NativeActionRequest action);
}
