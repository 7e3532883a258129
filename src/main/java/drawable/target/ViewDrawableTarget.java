/*
 * A DrawableTarget that also exposes the View it draws into.
 */
package drawable.target;

import android.view.View;

public interface ViewDrawableTarget extends DrawableTarget {

    View getView();
}
