/*
 * Supplies a card's background, stroke and text colors, corner radius, stroke width and text size
 * per Context, and builds a SizedIcon background from a Drawable and a flag.
 */
package app.icon2;

import icon.SizedIcon;

import android.content.Context;
import android.graphics.drawable.Drawable;

public interface CardStyleProvider {
    int getBackgroundColor(Context context);

    float getCornerRadius(Context context);

    SizedIcon createBackground(Context context, Drawable drawable, boolean flag);

    int getStrokeColor(Context context);

    float getStrokeWidth(Context context);

    float getTextSize(Context context);

    int getTextColor(Context context);
}
