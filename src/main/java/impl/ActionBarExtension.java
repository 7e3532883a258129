package impl;

import com.quanerex.android.action.bar.ActionBarComponent;

import extension.ExtensionType;

/**
 * The action bar extension of a screen: gives access to its action bar component.
 */
public class ActionBarExtension implements ExtensionType {

    private final ActionBarComponent actionBarComponent;

    public ActionBarExtension(ActionBarComponent actionBarComponent) {
        this.actionBarComponent = actionBarComponent;
    }

    public ActionBarComponent getActionBarComponent() {
        return actionBarComponent;
    }
}
