/*
 * Callback contract whose one method is handed the new int value.
 */
package app.callbacks2;

public interface ValueListener {
    void onValueChanged(int newValue);
}
