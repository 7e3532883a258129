/*
 * Maps the platform radio button onto the design system's enums: the status is read from and
 * written to the checked state, the type sets touch handling and text colour, and the align sets
 * the layout direction. Type and align are also kept in fields, which their getters return. The
 * constructor calls setType, so a new button starts enabled with the primary text colour.
 */
package com.quanerex.android.jaltebex.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;
import com.quanerex.android.jaltebex.radiobutton.align.AndesRadioButtonAlign;
import com.quanerex.android.jaltebex.radiobutton.status.AndesRadioButtonStatus;
import com.quanerex.android.jaltebex.radiobutton.type.AndesRadioButtonType;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system radio button with its text; a touch selects it, an ERROR type shows the text in the
 * negative colour and DISABLED refuses touches.
 */
public class AndesRadioButton extends AppCompatRadioButton {

    private AndesRadioButtonType type = AndesRadioButtonType.IDLE;
    private AndesRadioButtonAlign align = AndesRadioButtonAlign.LEFT;

    public AndesRadioButton(Context context) {
        this(context, null);
    }

    public AndesRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors reach this line, because the one-argument form delegates to this one.
        setType(AndesRadioButtonType.IDLE);
    }

    public AndesRadioButtonStatus getStatus() {
        return isChecked() ? AndesRadioButtonStatus.SELECTED : AndesRadioButtonStatus.UNSELECTED;
    }

    public void setStatus(AndesRadioButtonStatus status) {
        // Any status other than SELECTED, null included, unchecks the button.
        setChecked(status == AndesRadioButtonStatus.SELECTED);
    }

    public AndesRadioButtonType getType() {
        return type;
    }

    public void setType(AndesRadioButtonType type) {
        this.type = type;
        setEnabled(type != AndesRadioButtonType.DISABLED);
        setTextColor(ContextCompat.getColor(getContext(), type == AndesRadioButtonType.ERROR ? R.color.andes_negative
            : type == AndesRadioButtonType.DISABLED ? R.color.andes_text_disabled : R.color.andes_text_primary));
    }

    public AndesRadioButtonAlign getAlign() {
        return align;
    }

    public void setAlign(AndesRadioButtonAlign align) {
        this.align = align;
        // Only RIGHT gives right-to-left. LEFT and null both give left-to-right, and the direction
        // applies to the whole view.
        setLayoutDirection(align == AndesRadioButtonAlign.RIGHT ? LAYOUT_DIRECTION_RTL : LAYOUT_DIRECTION_LTR);
    }
}
