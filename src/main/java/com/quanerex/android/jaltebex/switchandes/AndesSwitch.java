package com.quanerex.android.jaltebex.switchandes;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import com.quanerex.android.jaltebex.switchandes.align.AndesSwitchAlign;
import com.quanerex.android.jaltebex.switchandes.align.AndesSwitchVerticalAlign;
import com.quanerex.android.jaltebex.switchandes.status.AndesSwitchStatus;
import com.quanerex.android.jaltebex.switchandes.type.AndesSwitchType;

/**
 * Design-system switch with its text: the status is the switch's position, the type whether it
 * takes touches; a change of status by the user is told to the status listener.
 */
public class AndesSwitch extends LinearLayout {

    /**
     * Told each time the user changes the status.
     */
    public interface OnStatusChangeListener {
        void onStatusChange(AndesSwitchStatus status);
    }

    /**
     * The status listener under its short name.
     */
    public interface b_2 {
        void a(AndesSwitchStatus status);
    }

    private final TextView textView;
    private final SwitchCompat switchView;
    private AndesSwitchType type = AndesSwitchType.ENABLED;
    private AndesSwitchAlign align = AndesSwitchAlign.RIGHT;
    private OnStatusChangeListener listener;
    private boolean settingStatus;

    public AndesSwitch(Context context) {
        this(context, null);
    }

    public AndesSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        textView = new TextView(context);
        textView.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        switchView = new SwitchCompat(context);
        switchView.setOnCheckedChangeListener((button, checked) -> {
            if (!settingStatus && listener != null) {
                listener.onStatusChange(getStatus());
            }
        });
        setAlign(AndesSwitchAlign.RIGHT);
        setText(null);
    }

    public AndesSwitchStatus getStatus() {
        return switchView.isChecked() ? AndesSwitchStatus.CHECKED : AndesSwitchStatus.UNCHECKED;
    }

    /**
     * Sets the status without telling the listener.
     */
    public void setStatus(AndesSwitchStatus status) {
        settingStatus = true;
        switchView.setChecked(status == AndesSwitchStatus.CHECKED);
        settingStatus = false;
    }

    public AndesSwitchType getType() {
        return type;
    }

    public void setType(AndesSwitchType type) {
        this.type = type;
        switchView.setEnabled(type == AndesSwitchType.ENABLED);
        textView.setEnabled(type == AndesSwitchType.ENABLED);
    }

    public String getText() {
        CharSequence text = textView.getText();
        return text == null || text.length() == 0 ? null : text.toString();
    }

    public void setText(String text) {
        textView.setText(text);
        textView.setVisibility(text == null || text.isEmpty() ? INVISIBLE : VISIBLE);
    }

    public AndesSwitchAlign getAlign() {
        return align;
    }

    public void setAlign(AndesSwitchAlign align) {
        this.align = align;
        removeAllViews();
        if (align == AndesSwitchAlign.LEFT) {
            addView(switchView);
            addView(textView);
        } else {
            addView(textView);
            addView(switchView);
        }
    }

    /**
     * Aligns the label and the switch to the top of the row, or centres them.
     */
    public void setVerticalAlign(AndesSwitchVerticalAlign verticalAlign) {
        setGravity(verticalAlign == AndesSwitchVerticalAlign.TOP ? Gravity.TOP : Gravity.CENTER_VERTICAL);
    }

    /**
     * The most lines the label takes.
     */
    public void setTitleNumberOfLines(int lines) {
        textView.setMaxLines(lines);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.listener = listener;
    }

    public void setOnStatusChangeListener(b_2 listener) {
        this.listener = listener == null ? null : listener::a;
    }

    /**
     * Flips the status as a touch would, telling the listener.
     */
    public void toggle() {
        switchView.toggle();
    }
}
