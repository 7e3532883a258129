/*
 * Receives a viewport's visibility changes and its placement bounds with a fit-to-screen flag.
 */
package app.layout2;

public interface ViewportListener {

    void setVisible(boolean isVisible);

    void setBounds(int top, int left, int width, int height, boolean fitToScreen);
}
