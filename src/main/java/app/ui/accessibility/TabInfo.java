/*
 * Describes a tab through its title, an int icon value and its position.
 */
package app.ui.accessibility;

public abstract class TabInfo {
    public abstract CharSequence getTitle();
    public abstract int getIcon();
    public abstract int getPosition();
}
