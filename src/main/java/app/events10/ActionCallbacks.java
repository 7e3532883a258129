/*
 * Callback pair for a confirm-or-cancel choice, one method per outcome.
 */
package app.events10;

public interface ActionCallbacks {

    void onConfirm();

    void onCancel();
}
