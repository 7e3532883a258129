package app.forms;

import app.resources5.StyleIds;

import android.content.Context;

public abstract class ResourceText {
    /**
     * Zero yields an empty string without touching resources; any other id than 1 is looked up
     * as given.
     */
    public static String resolveText(Context context, int textResId) {
        return textResId == 0 ? "" : context.getString(textResId == 1 ? StyleIds.label : textResId);
    }
}
