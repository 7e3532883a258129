/*
 * Abstract subtype of BaseComponent that adds no members of its own.
 */
package app.ui.base;

import app.ui.core.BaseComponent;

public abstract class UiBaseComponent extends BaseComponent {
}
