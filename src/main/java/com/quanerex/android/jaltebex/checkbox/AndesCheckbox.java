/*
 * Keeps a three-way status beside the platform's checked flag and funnels every change through
 * setStatus, which also sets that flag and fades the view for UNDEFINED. A touch goes through the
 * platform click path, which calls the overridden toggle, and only then runs the stored callback,
 * so the callback reads the new status. The type decides whether the box takes touches and which
 * colour its text has.
 */
package com.quanerex.android.jaltebex.checkbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.content.ContextCompat;
import com.quanerex.android.jaltebex.checkbox.align.AndesCheckboxAlign;
import com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus;
import com.quanerex.android.jaltebex.checkbox.type.AndesCheckboxType;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system checkbox with its text. A touch flips SELECTED and UNSELECTED (UNDEFINED becomes
 * SELECTED) and then runs the callback; an ERROR type shows the text in the negative colour.
 */
public class AndesCheckbox extends AppCompatCheckBox {

    private AndesCheckboxStatus status = AndesCheckboxStatus.UNSELECTED;
    private AndesCheckboxType type = AndesCheckboxType.IDLE;
    private AndesCheckboxAlign align = AndesCheckboxAlign.LEFT;
    private View.OnClickListener callback;

    public AndesCheckbox(Context context) {
        this(context, null);
    }

    public AndesCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Applies the IDLE enabled state and text colour at creation, not only after a later
        // setType.
        setType(AndesCheckboxType.IDLE);
    }

    /** A highlighted checkbox shows its text in bold. */
    public void setHighlighted(boolean highlighted) {
        setTypeface(null, highlighted ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
    }

    public AndesCheckboxStatus getStatus() {
        return status;
    }

    public void setStatus(AndesCheckboxStatus status) {
        this.status = status;
        // Only SELECTED is checked; UNDEFINED shows unchecked at 60% opacity.
        super.setChecked(status == AndesCheckboxStatus.SELECTED);
        setAlpha(status == AndesCheckboxStatus.UNDEFINED ? 0.6f : 1f);
    }

    @Override
    public void toggle() {
        // The platform click path calls this, so a touch from UNDEFINED or UNSELECTED leads to
        // SELECTED and from SELECTED to UNSELECTED.
        setStatus(status == AndesCheckboxStatus.SELECTED ? AndesCheckboxStatus.UNSELECTED : AndesCheckboxStatus.SELECTED);
    }

    @Override
    public boolean performClick() {
        // super runs toggle and any click listener first, so the callback sees the new status; the
        // callback does not change the returned value.
        boolean handled = super.performClick();
        if (callback != null) {
            callback.onClick(this);
        }
        return handled;
    }

    public AndesCheckboxType getType() {
        return type;
    }

    public void setType(AndesCheckboxType type) {
        this.type = type;
        // DISABLED turns off touches; the other types keep them on.
        setEnabled(type != AndesCheckboxType.DISABLED);
        setTextColor(ContextCompat.getColor(getContext(), type == AndesCheckboxType.ERROR ? R.color.andes_negative
            : type == AndesCheckboxType.DISABLED ? R.color.andes_text_disabled : R.color.andes_text_primary));
    }

    public AndesCheckboxAlign getAlign() {
        return align;
    }

    public void setAlign(AndesCheckboxAlign align) {
        this.align = align;
        // Right-to-left layout places the box after the text, on the right.
        setLayoutDirection(align == AndesCheckboxAlign.RIGHT ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
    }

    public void setTitleNumberOfLines(int lines) {
        setMaxLines(lines);
    }

    /**
     * Runs after each touch, once the status has flipped.
     */
    public void setupCallback(View.OnClickListener callback) {
        this.callback = callback;
    }
}
