/*
 * Returns one DefaultComponentDelegate, created per behaviour instance, when a ComponentDelegate
 * is requested, and defers every other request to the parent behaviour.
 */
package com.quanerex.android.uicomponents.toolbar.behaviour

import app.behaviours.ActivityBehaviour
import delegates.ComponentDelegate
import delegates.DefaultComponentDelegate

/**
 * This is the default configuration Behavior for the Toolbar.
 */
class ToolbarBehaviour : ActivityBehaviour() {

    private val componentDelegate: ComponentDelegate = DefaultComponentDelegate()

    /**
     * A ComponentDelegate or any supertype of it, such as Any, matches.
     */
    override fun getExtension(componentClass: Class<Any?>): Any? =
        if (componentClass.isAssignableFrom(ComponentDelegate::class.java)) {
            componentDelegate
        } else {
            super.getExtension(componentClass)
        }
}
