package com.quanerex.android.jaltebex.badge;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import androidx.core.content.ContextCompat;
import com.quanerex.android.jaltebex.badge.border.AndesBadgePillBorder;
import com.quanerex.android.jaltebex.badge.hierarchy.AndesBadgePillHierarchy;
import com.quanerex.android.jaltebex.badge.size.AndesBadgePillSize;
import com.quanerex.android.jaltebex.badge.type.AndesBadgeType;
import com.quanerex.android.jaltebex.textview.SelteTec;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system pill: a short text in a rounded box in the colour of its type. LOUD fills the box,
 * QUIET tints it pale; the size sets the text size and the border which corners stay square.
 */
public class AndesBadgePill extends FrameLayout {

    private final SelteTec textView;
    private AndesBadgeType type = AndesBadgeType.NEUTRAL;
    private AndesBadgePillHierarchy pillHierarchy = AndesBadgePillHierarchy.LOUD;
    private AndesBadgePillSize pillSize = AndesBadgePillSize.LARGE;
    private AndesBadgePillBorder roundedCorner = AndesBadgePillBorder.STANDARD;
    private boolean textStyleDefault = true;

    public AndesBadgePill(Context context) {
        this(context, null);
    }

    public AndesBadgePill(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new SelteTec(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        applyLook();
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    public AndesBadgeType getType() {
        return type;
    }

    public void setType(AndesBadgeType type) {
        this.type = type;
        applyLook();
    }

    public AndesBadgePillHierarchy getPillHierarchy() {
        return pillHierarchy;
    }

    public void setPillHierarchy(AndesBadgePillHierarchy pillHierarchy) {
        this.pillHierarchy = pillHierarchy;
        applyLook();
    }

    public AndesBadgePillSize getPillSize() {
        return pillSize;
    }

    public void setPillSize(AndesBadgePillSize pillSize) {
        this.pillSize = pillSize;
        applyLook();
    }

    public AndesBadgePillBorder getRoundedCorner() {
        return roundedCorner;
    }

    public void setRoundedCorner(AndesBadgePillBorder roundedCorner) {
        this.roundedCorner = roundedCorner;
        applyLook();
    }

    public boolean isTextStyleDefault() {
        return textStyleDefault;
    }

    public void setTextStyleDefault(boolean textStyleDefault) {
        this.textStyleDefault = textStyleDefault;
    }

    private int typeColor() {
        int color;
        switch (type) {
            case HIGHLIGHT:
                color = R.color.andes_accent;
                break;
            case SUCCESS:
                color = R.color.andes_positive;
                break;
            case WARNING:
                color = R.color.andes_caution;
                break;
            case ERROR:
                color = R.color.andes_negative;
                break;
            default:
                color = R.color.andes_neutral;
                break;
        }
        return ContextCompat.getColor(getContext(), color);
    }

    private void applyLook() {
        float density = getResources().getDisplayMetrics().density;
        boolean small = pillSize == AndesBadgePillSize.SMALL;
        float r = (small ? 8 : 12) * density;
        float tl = r;
        float tr = r;
        float br = r;
        float bl = r;
        switch (roundedCorner) {
            case TOP_LEFT:
                tl = 0;
                break;
            case TOP_RIGHT:
                tr = 0;
                break;
            case BOTTOM_LEFT:
                bl = 0;
                break;
            case BOTTOM_RIGHT:
                br = 0;
                break;
            case CORNER:
                tl = 0;
                br = 0;
                break;
            default:
                break;
        }
        int color = typeColor();
        boolean loud = pillHierarchy == AndesBadgePillHierarchy.LOUD;
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadii(new float[] {tl, tl, tr, tr, br, br, bl, bl});
        box.setColor(loud ? color : (color & 0x00FFFFFF) | 0x26000000);
        setBackground(box);
        textView.setTextColor(loud ? ContextCompat.getColor(getContext(), R.color.andes_text_inverse) : color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, small ? 10 : 12);
        int h = Math.round((small ? 6 : 8) * density);
        setPadding(h, Math.round(2 * density), h, Math.round(2 * density));
    }
}
