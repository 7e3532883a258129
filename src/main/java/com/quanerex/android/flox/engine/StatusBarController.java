/*
 * Applies a color and an icon style to the activity window's status bar; each half is skipped when
 * its input is missing.
 */
package com.quanerex.android.flox.engine;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.flox.engine.flox_models.StatusBarTextStyle;

import com.quanerex.android.flox.utils.ColorParser;

public class StatusBarController {
    public final AppCompatActivity activity;

    public StatusBarController(AppCompatActivity appCompatActivity) {
        this.activity = appCompatActivity;
    }

    public void applyStatusBar(String statusBarColor, StatusBarTextStyle textStyle) {
        setStatusBarColor(statusBarColor);
        setStatusBarTextStyle(textStyle);
    }

    /**
     * Null or empty color strings are ignored, as are strings for which ColorParser returns null;
     * in both cases the current color stays.
     */
    public final void setStatusBarColor(String statusBarColor) {
        if (!TextUtils.isEmpty(statusBarColor)) {
            Integer color = ColorParser.parse(this.activity, statusBarColor);
            if (color != null) {
                this.activity.getWindow().setStatusBarColor(color.intValue());
            }
        }
    }

    public final void setStatusBarTextStyle(StatusBarTextStyle textStyle) {
        if (textStyle != null) {
            View decor = this.activity.getWindow().getDecorView();
            // setSystemUiVisibility replaces the whole flag set, so either style also clears any
            // other system UI flags set on the decor view.
            switch (textStyle) {
                case DARK:
                    // The light status bar flag draws dark status bar icons
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    break;
                case LIGHT:
                    // This zero flag value clears the light status bar flag, so the icons go back
                    // to light.
                    decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }
}
