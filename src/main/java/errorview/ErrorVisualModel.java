package errorview;

import androidx.annotation.DrawableRes;

/**
 * What an error shows for a failed request: its illustration, title and subtitle, and the label
 * of the button that retries it.
 */
public final class ErrorVisualModel {

    @DrawableRes
    private final int imageResId;
    private final String title;
    private final String subtitle;
    private final String text;

    public ErrorVisualModel(@DrawableRes int imageResId, String title, String subtitle, String text) {
        this.imageResId = imageResId;
        this.title = title;
        this.subtitle = subtitle;
        this.text = text;
    }

    @DrawableRes
    public int getImageResId() {
        return imageResId;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getText() {
        return text;
    }
}
