/*
 * A circular progress widget: it inflates a layout holding a progress bar, a text label and an
 * icon, and reads its timings from styled attributes. startProgress resets the widget and animates
 * the bar from 0 to maxProgressTime over maxProgressTime milliseconds, so one value is both the
 * bar's maximum and the run's duration. animateProgress replaces that run with a short finishing
 * animation from the current value to the maximum. The label fades in after textDelay when it has
 * text. inProgress is set true by startProgress and cleared by animateProgress and reset.
 */
package com.quanerex.android.login.component.progressbar;

import compat.ColorResolver;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.login.ColorIds;
import com.quanerex.android.login.LoginColors;
import com.quanerex.android.login.LoginIds;
import com.quanerex.android.login.MeliCircleProgressBarStyleable;

public final class MeliCircleProgressBar extends FrameLayout {
    public ProgressBar progressBar;
    public SelteTec textView;
    public ImageView icon;

    /**
     * Default 10000, so a default run ends after 10 seconds at progress 10000.
     */
    public int maxProgressTime;
    public int finishAnimTime;
    /**
     * Animator currently driving the bar. startProgress and animateProgress replace it, and reset
     * cancels it.
     */
    public ObjectAnimator animator;
    public int textFadeInDuration;
    public int textDelay;
    public boolean inProgress;

    public MeliCircleProgressBar(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public static int getTextFadeInDuration(final MeliCircleProgressBar bar) {
        return bar.textFadeInDuration;
    }

    public final void init(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(LoginColors.circleProgressBarLayout, this);
        progressBar = findViewById(LoginIds.progressBar);
        textView = findViewById(LoginIds.progressText);
        icon = findViewById(LoginIds.progressIcon);

        // The TypedArray is recycled at the end of init, so every attribute read must happen
        // before that.
        final TypedArray a = context.obtainStyledAttributes(attrs, MeliCircleProgressBarStyleable.progressBarStyleable, defStyle, 0);
        maxProgressTime = a.getInt(MeliCircleProgressBarStyleable.maxProgressTimeAttr, 10000);
        finishAnimTime = a.getInt(MeliCircleProgressBarStyleable.finishAnimTimeAttr, 500);
        progressBar.setProgress(0);
        progressBar.setMax(maxProgressTime);

        final String text = a.getString(MeliCircleProgressBarStyleable.textAttr);
        textDelay = a.getInt(MeliCircleProgressBarStyleable.textDelayAttr, 0);
        textFadeInDuration = a.getInt(MeliCircleProgressBarStyleable.textFadeInDurationAttr, 300);
        textView.setText(text);

        // Hides the label when the styled text attribute is absent or empty.
        updateTextVisibility();
        a.recycle();
    }

    public void showIcon() {
        icon.setVisibility(VISIBLE);
        // This tint stays until reset restores the default tint.
        setProgressBarTint(ColorIds.progressIconTint);
    }

    public final void updateTextVisibility() {
        // TextUtils.isEmpty is true for both null and zero-length text.
        if (TextUtils.isEmpty(textView.getText())) {
            textView.setVisibility(GONE);
        } else {
            textView.setVisibility(VISIBLE);
        }
    }

    private void setProgressBarTint(int colorId) {
        // The resolved color is wrapped in a single-color state list, so the tint is the same in
        // every view state.
        final ColorStateList colorStateList =  ColorStateList.valueOf(ColorResolver.getColor(progressBar.getContext(), colorId));
        progressBar.setProgressTintList(colorStateList);
    }

    public final void fadeInText() {
        final CharSequence textToShow = textView.getText();
        if (!TextUtils.isEmpty(textToShow)) {
            // Alpha is zeroed before the view becomes visible so the label does not flash at full
            // opacity before the fade.
            textView.setAlpha(0f);
            textView.setVisibility(VISIBLE);
            // Delayed by textDelay milliseconds; with the default 0 the fade starts on the next
            // pass of the view's message queue.
            textView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView
                            .animate()
                            .alpha(1f)
                            .setDuration(textFadeInDuration)
                            .setListener(null);
                }
            }, textDelay);
        }
    }

    public int getProgress() {
        // Returns 0 when the bar has not been bound yet.
        return progressBar == null ? 0 : progressBar.getProgress();
    }

    public void startProgress(@Nullable final Animator.AnimatorListener listener) {
        // reset removes the old animator's listeners before cancelling it, so the previous caller
        // gets no cancel or end callback for this new run.
        reset();
        progressBar.setProgress(0);
        // Animates through the bar's setProgress. Example: with maxProgressTime 10000 the bar goes
        // from 0 to 10000 and ends after 10000 ms.
        animator = ObjectAnimator.ofInt(progressBar, "progress", 0, maxProgressTime);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.setDuration(maxProgressTime);
        fadeInText();
        inProgress = true;
        animator.start();
    }

    public void animateProgress(@Nullable final Animator.AnimatorListener listener) {
        // Read before cancelling, because cancel leaves the bar at its last animated value and the
        // finish starts from there.
        final int progressValue = progressBar.getProgress();
        if (animator != null) {
            // Listeners are removed first so the running animation's listener is not called with
            // cancel and end events.
            animator.removeAllListeners();
            animator.cancel();
        }
        // At progress 0 no finishing animation runs and the listener is never attached or called.
        // Example: at 4000 of 10000 with finishAnimTime 500, the bar eases from 4000 to 10000 in
        // 500 ms.
        if (progressValue > 0) {
            animator = ObjectAnimator.ofInt(progressBar, "progress",
                progressValue, maxProgressTime);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(finishAnimTime);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
        }
        inProgress = false;
    }

    /**
     * Affects the bar's maximum and later startProgress calls; an animator that is already running
     * keeps its old end value and duration.
     */
    public void setMaxProgressTime(final int maxProgressTime) {
        this.maxProgressTime = maxProgressTime;
        progressBar.setMax(maxProgressTime);
    }

    public void setText(final CharSequence text) {
        textView.setText(text);
        // At zero progress the label's visibility just follows the text. Once progress has
        // started, non-empty text fades in instead, and empty text leaves the visibility as it is.
        if (getProgress() <= 0) {
            updateTextVisibility();
        } else {
            fadeInText();
        }
    }

    public void reset() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
        }
        // Progress may still be above zero here, so setText takes the fade path, which does
        // nothing for empty text; the explicit updateTextVisibility call is what hides the label.
        setText("");
        updateTextVisibility();
        progressBar.setProgress(0);
        inProgress = false;
        icon.setVisibility(GONE);
        setProgressBarTint(ColorIds.progressDefaultTint);
    }

    @Override
    public String toString() {
        return "MeliCircleProgressBar{progressBar=" + progressBar + ", textView=" + textView
                + ", maxProgressTime=" + maxProgressTime + ", finishAnimTime=" + finishAnimTime
                + ", animator=" + animator + ", textFadeInDuration=" + textFadeInDuration
                + ", textDelay=" + textDelay + ", inProgress=" + inProgress + "}";
    }
}
