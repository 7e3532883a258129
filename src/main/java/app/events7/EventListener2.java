package app.events7;

import integration.LangPrefChangeListener;

/**
 * Listener for action events that also receives language preference changes through the inherited
 * interface.
 */
public interface EventListener2 extends LangPrefChangeListener {

    void onEvent(final ActionArgs args);
}
