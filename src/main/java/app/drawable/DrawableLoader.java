/*
 * Produces a bitmap drawable for a context from an a_2 value.
 */
package app.drawable;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import andes.color.a_2;

public interface DrawableLoader {

    BitmapDrawable loadDrawable(Context context, a_2 color);
}
