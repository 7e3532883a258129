/*
 * Gives Java code constant handles on the MeliCircleProgressBar styleable: the attribute array to
 * pass to obtainStyledAttributes, and the index of each login attribute within it.
 */
package com.quanerex.android.login;

import com.quanerex.android.mplay_tv.R;

/**
 * The circular progress bar's styleable and its attributes (res/values/attrs_login.xml), as
 * MeliCircleProgressBar reads them.
 */
public final class MeliCircleProgressBarStyleable {
    /**
     * Each index constant below only has meaning against the TypedArray obtained with this array.
     */
    public static final int[] progressBarStyleable = R.styleable.MeliCircleProgressBar;
    public static final int maxProgressTimeAttr = R.styleable.MeliCircleProgressBar_login_max_progress_time;
    public static final int finishAnimTimeAttr = R.styleable.MeliCircleProgressBar_login_finish_anim_time;
    public static final int textAttr = R.styleable.MeliCircleProgressBar_login_progress_text;
    public static final int textDelayAttr = R.styleable.MeliCircleProgressBar_login_text_delay;
    public static final int textFadeInDurationAttr = R.styleable.MeliCircleProgressBar_login_text_fade_in_duration;

    private MeliCircleProgressBarStyleable() {
    }
}
