/*
 * Sets a view's background color from the title of a NameProvider, parsed by ColorParser against
 * the view's context.
 */
package com.quanerex.android.flox.engine.view_builders;

import android.text.TextUtils;
import android.view.View;

import app.permission.NameProvider;

import com.quanerex.android.flox.utils.ColorParser;

public abstract class ViewStyleUtils {

    public static void applyBackgroundColor(View view, NameProvider backgroundColor) {
        // A null provider, an empty title or a null result from ColorParser each leave the current
        // background as it is.
        if (backgroundColor != null) {
            String colorId = backgroundColor.getTitle();

            if (!TextUtils.isEmpty(colorId)) {
                final Integer color = ColorParser.parseColor(view.getContext(), colorId);

                if (color != null) {
                    view.setBackgroundColor(color);
                }
            }
        }
    }

}
