/*
 * Builds a vertical card from three children made once in the constructor: a stripe, a title and a
 * frame holding the caller's view. Its look lives in five enum fields; each look setter stores its
 * value and calls applyLook, which rebuilds the background and re-reads all five fields, so
 * setters can come in any order and the last call for a field wins. The body frame holds at most
 * one view at a time, and the title hides itself when it has no text.
 */
package com.quanerex.android.jaltebex.card;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.core.content.ContextCompat;
import com.quanerex.android.jaltebex.card.bodyPadding.AndesCardBodyPadding;
import com.quanerex.android.jaltebex.card.hierarchy.AndesCardHierarchy;
import com.quanerex.android.jaltebex.card.padding.AndesCardPadding;
import com.quanerex.android.jaltebex.card.style.AndesCardStyle;
import com.quanerex.android.jaltebex.card.type.AndesCardType;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system card: an optional title over a view of the caller's. The hierarchy sets its fill,
 * the style a shadow or a line, the type a coloured stripe at its top and the paddings the space
 * around the title and the body. A card action makes the whole card clickable.
 */
public class AndesCard extends LinearLayout {

    private final View stripe;
    private final SelteTec titleView;
    private final FrameLayout body;
    private AndesCardHierarchy hierarchy = AndesCardHierarchy.PRIMARY;
    private AndesCardStyle style = AndesCardStyle.ELEVATED;
    private AndesCardType type = AndesCardType.NONE;
    /**
     * This value pads only the title's start, top and end (see applyLook), not the card itself or
     * its body.
     */
    private AndesCardPadding padding = AndesCardPadding.NONE;
    private AndesCardBodyPadding bodyPadding = AndesCardBodyPadding.NONE;

    public AndesCard(Context context) {
        this(context, null);
    }

    public AndesCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        stripe = new View(context);
        titleView = new SelteTec(context);
        body = new FrameLayout(context);
        // The stripe is 4 dp tall at full width, rounded to whole pixels: 10 px at density 2.5.
        addView(stripe, new LayoutParams(LayoutParams.MATCH_PARENT, Math.round(4 * getResources().getDisplayMetrics().density)));
        addView(titleView);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Starting with no title hides the title view until setTitle gets text.
        setTitle(null);
        // applyLook touches the stripe, title and body, so it must run only after all three exist.
        applyLook();
    }

    public void setCardView(View view) {
        // Any earlier view goes first, so the body holds at most one; a null view just empties it.
        body.removeAllViews();
        if (view != null) {
            // A view can have only one parent and addView throws if it already has one, so it is
            // detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            body.addView(view);
        }
    }

    public View getCardView() {
        // Null when no view is set, otherwise the single body child.
        return body.getChildCount() == 0 ? null : body.getChildAt(0);
    }

    public String getTitle() {
        return titleView.getText().toString();
    }

    public void setTitle(String title) {
        titleView.setText(title);
        // Both null and empty text hide the title, taking its space out of the layout.
        titleView.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    public void setCardAction(View.OnClickListener listener) {
        // setOnClickListener also makes the card clickable, so taps anywhere on it reach the
        // listener.
        setOnClickListener(listener);
    }

    /** Taps on the card do nothing any more. */
    public void removeCardAction() {
        // Clearing the listener leaves the view clickable, so clickable is turned off as well and
        // the card stops taking taps.
        setOnClickListener(null);
        setClickable(false);
    }

    /** This card shows no link row, so there is no link action to remove. */
    public void removeLinkAction() {
    }

    public AndesCardHierarchy getHierarchy() {
        return hierarchy;
    }

    public void setHierarchy(AndesCardHierarchy hierarchy) {
        this.hierarchy = hierarchy;
        applyLook();
    }

    public AndesCardStyle getStyle() {
        return style;
    }

    public void setStyle(AndesCardStyle style) {
        this.style = style;
        applyLook();
    }

    public AndesCardType getType() {
        return type;
    }

    public void setType(AndesCardType type) {
        this.type = type;
        applyLook();
    }

    public AndesCardPadding getPadding() {
        return padding;
    }

    public void setPadding(AndesCardPadding padding) {
        this.padding = padding;
        applyLook();
    }

    public AndesCardBodyPadding getBodyPadding() {
        return bodyPadding;
    }

    public void setBodyPadding(AndesCardBodyPadding bodyPadding) {
        this.bodyPadding = bodyPadding;
        applyLook();
    }

    /**
     * Maps a size name to dp, then to rounded pixels; it takes names so both padding enums, which
     * share their names, can use it. NONE and any other name give 0. For example MEDIUM at density
     * 2.5 is 16 × 2.5 = 40 px.
     */
    private int space(String size) {
        int dp;
        switch (size) {
            case "SMALL":
                dp = 12;
                break;
            case "MEDIUM":
                dp = 16;
                break;
            case "LARGE":
                dp = 24;
                break;
            case "XLARGE":
                dp = 32;
                break;
            default:
                dp = 0;
                break;
        }
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    private void applyLook() {
        // PRIMARY and SECONDARY pick their own fill; every other hierarchy, here SECONDARY_DARK,
        // takes the neutral colour.
        int fill = hierarchy == AndesCardHierarchy.PRIMARY ? R.color.andes_text_inverse
            : hierarchy == AndesCardHierarchy.SECONDARY ? R.color.andes_disabled_fill : R.color.andes_neutral;
        // A new drawable on each call keeps the background in step with the current fields, with
        // its corners taken from the shared button radius.
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius(getResources().getDimension(R.dimen.andes_button_radius));
        box.setColor(ContextCompat.getColor(getContext(), fill));
        // An outline is a 1 dp stroke with no shadow; any other style gets no stroke and a 2 dp
        // elevation.
        if (style == AndesCardStyle.OUTLINE) {
            box.setStroke(Math.round(getResources().getDisplayMetrics().density), ContextCompat.getColor(getContext(), R.color.andes_text_disabled));
            setElevation(0f);
        } else {
            setElevation(2 * getResources().getDisplayMetrics().density);
        }
        setBackground(box);
        int stripeColor;
        // NONE and any type without a case fall to the transparent colour, and NONE also hides the
        // stripe below.
        switch (type) {
            case HIGHLIGHT:
                stripeColor = R.color.andes_accent;
                break;
            case ERROR:
                stripeColor = R.color.andes_negative;
                break;
            case WARNING:
                stripeColor = R.color.andes_caution;
                break;
            case SUCCESS:
                stripeColor = R.color.andes_positive;
                break;
            default:
                stripeColor = R.color.andes_transparent;
                break;
        }
        stripe.setBackgroundColor(ContextCompat.getColor(getContext(), stripeColor));
        stripe.setVisibility(type == AndesCardType.NONE ? GONE : VISIBLE);
        int outer = space(padding.name());
        // The title has no bottom padding, so the body's own padding sets the gap between them.
        titleView.setPadding(outer, outer, outer, 0);
        int inner = space(bodyPadding.name());
        // The body pads evenly on all four sides with its own size.
        body.setPadding(inner, inner, inner, inner);
    }
}
