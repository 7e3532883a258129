/*
 * A contract for a view that accepts a text string and an int text color.
 */
package com.quanerex.android.advertising.adn.presentation.base;

public interface AdnTextContract {

    void setText(String text);

    void setTextColor(int color);

}
