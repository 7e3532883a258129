/*
 * Exposes the generated R.id values for the favorite title and subtitle as reassignable statics.
 */
package app.ui5;

public abstract class TextResources {
    public static int TITLE_ID = R.id.ui5_sidebar_favorite_title;
    public static int SUBTITLE_ID = R.id.ui5_sidebar_favorite_subtitle;
}
