/*
 * Callback interface with one method, run on dismissal.
 */
package ui.dismiss;

public interface Dismissible {

    void onDismiss();

}
