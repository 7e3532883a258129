/*
 * Callback that receives one string value and returns nothing.
 */
package app.callback2;

public interface StringCallback {
    void onValue(String value);
}
