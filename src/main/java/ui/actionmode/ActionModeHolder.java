/*
 * Keeps a reference to at most one ActionMode. finishActionMode and closeActionMode both finish it
 * if one is held, but they keep the reference; only clearActionMode or setActionMode replace it.
 */
package ui.actionmode;

import android.view.ActionMode;

public class ActionModeHolder {
    public ActionMode actionMode;

    public final void finishActionMode() {
        ActionMode actionMode = this.actionMode;
        if (actionMode != null) {
            actionMode.finish();
        }
    }

    public void clearActionMode() {
        this.actionMode = null;
    }

    public void setActionMode(ActionMode actionMode) {
        this.actionMode = actionMode;
    }

    public void closeActionMode() {
        finishActionMode();
    }
}
