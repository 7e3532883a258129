/*
 * Builds its four children once in the constructor, in the order illustration, title, body and
 * action container, and afterwards changes only their content or visibility. setBody and
 * setIllustration hide their view when given nothing, so a state with only a title lays out
 * without gaps; the title stays visible in every case. setSize turns the size into a square pixel
 * side for the illustration. The action container holds at most one view.
 */
package com.quanerex.android.jaltebex.emptystate;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.quanerex.android.jaltebex.emptystate.size.AndesEmptyStateIllustrationSize;
import com.quanerex.android.jaltebex.textview.SelteTec;

/**
 * Design-system empty state: an illustration over a title, a body and an optional action view,
 * all centred. LARGE shows a larger illustration.
 */
public class AndesEmptyStateIllustration extends LinearLayout {

    private final ImageView illustrationView;
    private final SelteTec titleView;
    private final SelteTec bodyView;
    private final FrameLayout actionContainer;
    /**
     * Stored for getSize; the constructor also sets LARGE through setSize so the illustration gets
     * its side.
     */
    private AndesEmptyStateIllustrationSize size = AndesEmptyStateIllustrationSize.LARGE;

    public AndesEmptyStateIllustration(Context context) {
        this(context, (AttributeSet) null);
    }

    public AndesEmptyStateIllustration(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        illustrationView = new ImageView(context);
        titleView = new SelteTec(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(20);
        bodyView = new SelteTec(context);
        bodyView.setGravity(Gravity.CENTER);
        actionContainer = new FrameLayout(context);
        addView(illustrationView);
        addView(titleView);
        addView(bodyView);
        addView(actionContainer);
        // Gives the illustration its square layout size before any caller sets one.
        setSize(AndesEmptyStateIllustrationSize.LARGE);
    }

    /**
     * Fills the views through the setters, so a null or empty body and a null illustration start
     * hidden.
     */
    public AndesEmptyStateIllustration(Context context, String title, String body,
                                       AndesEmptyStateIllustrationSize size, Drawable illustration) {
        this(context, (AttributeSet) null);
        setTitle(title);
        setBody(body);
        setSize(size);
        setIllustration(illustration);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getBody() {
        return bodyView.getText().toString();
    }

    public void setBody(String body) {
        bodyView.setText(body);
        bodyView.setVisibility(body == null || body.isEmpty() ? GONE : VISIBLE);
    }

    public void setIllustration(Drawable illustration) {
        illustrationView.setImageDrawable(illustration);
        illustrationView.setVisibility(illustration == null ? GONE : VISIBLE);
    }

    public AndesEmptyStateIllustrationSize getSize() {
        return size;
    }

    public void setSize(AndesEmptyStateIllustrationSize size) {
        this.size = size;
        // Converts dp to pixels: 160 for LARGE and 96 for any other value, multiplied by the
        // screen density and rounded; at density 2.0 LARGE is 320 px and SMALL is 192 px.
        int side = Math.round((size == AndesEmptyStateIllustrationSize.LARGE ? 160 : 96) * getResources().getDisplayMetrics().density);
        illustrationView.setLayoutParams(new LayoutParams(side, side));
    }

    public View getAction() {
        // Null when no action is set.
        return actionContainer.getChildCount() == 0 ? null : actionContainer.getChildAt(0);
    }

    /**
     * The view under the texts, usually a button; null removes it.
     */
    public void setAction(View action) {
        // Clearing first keeps a single action; the new view must have no parent, or addView
        // throws.
        actionContainer.removeAllViews();
        if (action != null) {
            actionContainer.addView(action);
        }
    }
}
