/*
 * Supplies the view that a fade animates and receives a callback when that fade begins.
 */
package app.ui.animation;

import android.view.View;

public interface FadeTarget {
    View getFadeView();

    void onFadeStart();
}
