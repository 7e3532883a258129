package adn.view.factory

import android.view.View

/**
 * Builds the view of one ADN template type (or of its placeholder).
 */
interface ViewFactory {
    fun createView(): View

    val view: View?
        get() = createView()
}
