/*
 * Builds a row of one-digit boxes between a label and a helper line and keeps listeners in step
 * with what is typed. setStyle rebuilds the boxes and refills them from the previous text. Each
 * box's watcher moves focus forward and calls textChanged, which reads the whole code back through
 * getText. fill writes digits with the filling flag raised so those watchers stay quiet.
 * applyState repaints the borders and enables or disables the boxes after a style or state change.
 */
package codeview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import andes.accessibility.CodeTextfieldAccessibilityDelegate;
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldCodeState;
import com.quanerex.android.jaltebex.textfield.style.AndesTextfieldCodeStyle;
import com.quanerex.android.mplay_tv.R;
import java.util.ArrayList;
import java.util.List;

/**
 * Design-system field for a code of a few digits: a label, one box per digit (grouped as the style
 * says: THREESOME three boxes, FOURSOME four, THREE_BY_THREE two groups of three) and a helper line.
 * A typed digit moves to the next box; the text-change listener hears the whole code after each
 * change and the complete listener hears when every box is filled (and when it no longer is). ERROR
 * shows the helper and the boxes' borders in the negative colour; DISABLED refuses input.
 */
public class AndesTextfieldCodeView extends LinearLayout {

    /** Told when every box is filled, and when one is emptied again. */
    public interface OnCompleteListener {
        void onComplete(boolean isComplete);
    }

    /** Told the whole code after each change. */
    public interface OnTextChangeListener {
        void onChange(String text);
    }

    private final TextView labelView;
    private final TextView helperView;
    private final LinearLayout boxesRow;
    private final List<EditText> boxes = new ArrayList<>();
    private OnCompleteListener onComplete;
    private OnTextChangeListener onTextChange;
    /**
     * The completeness last reported, so onComplete hears only changes; it starts false, so the
     * first full code reports true.
     */
    private boolean wasComplete;
    /**
     * Raised by fill while it writes into the boxes, so the watchers neither move focus nor report
     * once per box.
     */
    private boolean filling;
    private boolean showKeyboard = true;
    private AndesTextfieldCodeState state = AndesTextfieldCodeState.IDLE;
    private AndesTextfieldCodeStyle style = AndesTextfieldCodeStyle.THREESOME;

    public AndesTextfieldCodeView(Context context) {
        this(context, null);
    }

    public AndesTextfieldCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        helperView = new TextView(context);
        helperView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        boxesRow = new LinearLayout(context);
        addView(labelView);
        addView(boxesRow);
        addView(helperView);
        // Null hides the label and the helper until a caller gives them text; setStyle then
        // creates the first three boxes and applies the IDLE colours.
        setLabel(null);
        setHelper(null);
        setStyle(AndesTextfieldCodeStyle.THREESOME);
        setAccessibilityDelegate(new CodeTextfieldAccessibilityDelegate(this));
    }

    public TextView getHelperView() {
        return helperView;
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (EditText box : boxes) {
            // Empty boxes add nothing, so gaps collapse: with box 1 empty and boxes 0 and 2
            // holding 4 and 7, the code reads 47.
            text.append(box.getText() == null ? "" : box.getText().toString());
        }
        return text.toString();
    }

    /** Fills the boxes with the digits of the text, as many as there are boxes. */
    public void setText(String text) {
        // fill keeps the watchers quiet, so listeners are told once, after every box has been
        // written.
        fill(text);
        textChanged();
    }

    public String getLabel() {
        return labelView.getText().toString();
    }

    public void setLabel(String label) {
        labelView.setText(label);
        labelView.setVisibility(label == null || label.isEmpty() ? GONE : VISIBLE);
    }

    public String getHelper() {
        return helperView.getText().toString();
    }

    public void setHelper(String helper) {
        helperView.setText(helper);
        helperView.setVisibility(helper == null || helper.isEmpty() ? GONE : VISIBLE);
    }

    public AndesTextfieldCodeState getState() {
        return state;
    }

    public void setState(AndesTextfieldCodeState state) {
        this.state = state;
        applyState();
    }

    public AndesTextfieldCodeStyle getStyle() {
        return style;
    }

    /** Whether the keyboard opens on the first empty box when the field is shown. */
    public void setShowKeyboard(boolean show) {
        showKeyboard = show;
    }

    public void setStyle(AndesTextfieldCodeStyle style) {
        // The text is read before the old boxes are removed so the code survives the change;
        // moving from THREE_BY_THREE holding 123456 to FOURSOME keeps 1234.
        String text = getText();
        this.style = style;
        boxesRow.removeAllViews();
        boxes.clear();
        int[] groups = style == AndesTextfieldCodeStyle.FOURSOME ? new int[] {4}
            : style == AndesTextfieldCodeStyle.THREE_BY_THREE ? new int[] {3, 3} : new int[] {3};
        float density = getResources().getDisplayMetrics().density;
        for (int g = 0; g < groups.length; g++) {
            for (int i = 0; i < groups[g]; i++) {
                AppCompatEditText box = new AppCompatEditText(getContext());
                box.setId(View.generateViewId());
                box.setGravity(Gravity.CENTER);
                box.setInputType(InputType.TYPE_CLASS_NUMBER);
                box.setFilters(new InputFilter[] {new InputFilter.LengthFilter(1)});
                // The box's position across all groups, taken before it is added; in
                // THREE_BY_THREE the second group's boxes get 3 to 5.
                final int index = boxes.size();
                box.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (filling) return;
                        // Only a non-empty change moves focus forward; deleting a digit leaves
                        // focus where it is, and the last box keeps focus.
                        if (s.length() > 0 && index + 1 < boxes.size()) boxes.get(index + 1).requestFocus();
                        textChanged();
                    }
                });
                LayoutParams params = new LayoutParams(Math.round(40 * density), LayoutParams.WRAP_CONTENT);
                // The last box of a group gets a 16dp gap before the next group and every other
                // box gets 8dp, so THREE_BY_THREE reads as two triples; boxes are 40dp wide, which
                // is 80px at density 2.
                params.setMarginEnd(Math.round((i == groups[g] - 1 && g < groups.length - 1 ? 16 : 8) * density));
                boxesRow.addView(box, params);
                boxes.add(box);
            }
        }
        // Listeners are not told here, because refilling runs with the watchers quiet and
        // textChanged is not called.
        fill(text);
        applyState();
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        onComplete = listener;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        onTextChange = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // No focus and no keyboard when turned off with setShowKeyboard, while DISABLED, or when
        // there are no boxes.
        if (!showKeyboard || state == AndesTextfieldCodeState.DISABLED || boxes.isEmpty()) return;
        // Defaults to the last box, which is used when every box is already filled; otherwise the
        // loop picks the first empty one.
        EditText target = boxes.get(boxes.size() - 1);
        for (EditText box : boxes) {
            if (box.getText() == null || box.getText().length() == 0) {
                target = box;
                break;
            }
        }
        target.requestFocus();
        InputMethodManager keyboard = getContext().getSystemService(InputMethodManager.class);
        // getSystemService may give null, in which case the box is focused but no keyboard is
        // requested.
        if (keyboard != null) keyboard.showSoftInput(target, 0);
    }

    private void fill(String text) {
        filling = true;
        for (int i = 0; i < boxes.size(); i++) {
            // Box i gets the i-th character or is cleared, so a null or shorter text empties the
            // remaining boxes and extra characters are dropped.
            boxes.get(i).setText(text != null && i < text.length() ? String.valueOf(text.charAt(i)) : "");
        }
        filling = false;
    }

    private void textChanged() {
        String text = getText();
        if (onTextChange != null) onTextChange.onChange(text);
        // Complete means as many characters as boxes: 4 for FOURSOME, 6 for THREE_BY_THREE.
        boolean complete = text.length() == boxes.size();
        if (complete != wasComplete) {
            wasComplete = complete;
            // Fires only on a transition: true when the last empty box is filled, false when a box
            // is emptied afterwards.
            if (onComplete != null) onComplete.onComplete(complete);
        }
    }

    private void applyState() {
        boolean error = state == AndesTextfieldCodeState.ERROR;
        int color = ContextCompat.getColor(getContext(), error ? R.color.andes_negative
            : state == AndesTextfieldCodeState.DISABLED ? R.color.andes_text_disabled : R.color.andes_text_secondary);
        float density = getResources().getDisplayMetrics().density;
        for (EditText box : boxes) {
            box.setEnabled(state != AndesTextfieldCodeState.DISABLED);
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(6 * density);
            // The border is 2dp in ERROR and 1dp otherwise, and never under one pixel: at density
            // 0.4 the rounded 0 becomes 1.
            frame.setStroke(Math.max(1, Math.round((error ? 2 : 1) * density)), color);
            box.setBackground(frame);
        }
        // The helper takes the negative colour only in ERROR; in DISABLED it stays secondary while
        // the borders take the disabled colour.
        helperView.setTextColor(error ? color : ContextCompat.getColor(getContext(), R.color.andes_text_secondary));
    }
}
