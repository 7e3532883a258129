package com.quanerex.android.jaltebex.textfield;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import com.quanerex.android.jaltebex.textfield.content.AndesTextfieldRightContent;
import com.quanerex.android.jaltebex.textfield.state.AndesTextfieldState;
import com.quanerex.android.mplay_tv.R;

/**
 * Design-system text field: a label, the input box and a helper line under it. The state colours
 * the box and the helper: ERROR shows the helper as an error in the negative colour, DISABLED and
 * READONLY refuse input. A counter shows the length against the maximum when asked to.
 */
public class AndesTextfield extends LinearLayout {

    /**
     * Told when the clear action empties the field.
     */
    public interface OnTextClearedListener {
        void onTextCleared();
    }

    private final TextView labelView;
    private final AppCompatEditText editText;
    private final TextView helperView;
    private final TextView counterView;
    private AndesTextfieldState state = AndesTextfieldState.IDLE;
    private AndesTextfieldRightContent rightContent;
    private TextWatcher textWatcher;
    private int counter;
    private boolean showCounter;
    private InputFilter textFilter;
    private OnTextClearedListener onTextClearedListener;

    public AndesTextfield(Context context) {
        this(context, null);
    }

    public AndesTextfield(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        labelView.setId(View.generateViewId());
        labelView.setTextColor(ContextCompat.getColor(context, R.color.andes_text_primary));
        editText = new AppCompatEditText(context) {
            // Focus search measures a candidate by its focused rect, which a text view gives as its
            // caret (at the box's start); the D-pad reaches the box by its whole area.
            @Override
            public void getFocusedRect(Rect r) {
                getDrawingRect(r);
            }
        };
        editText.setId(View.generateViewId());
        editText.setSingleLine(true);
        helperView = new TextView(context);
        helperView.setId(View.generateViewId());
        helperView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        counterView = new TextView(context);
        counterView.setId(View.generateViewId());
        counterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(labelView);
        addView(editText);
        addView(helperView);
        addView(counterView);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) textWatcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) textWatcher.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCounter();
                if (textWatcher != null) textWatcher.afterTextChanged(s);
            }
        });
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AndesTextfield);
            setLabel(array.getString(R.styleable.AndesTextfield_andesTextfieldLabel));
            setHelper(array.getString(R.styleable.AndesTextfield_andesTextfieldHelper));
            setPlaceholder(array.getString(R.styleable.AndesTextfield_andesTextfieldPlaceholder));
            String stateName = array.getString(R.styleable.AndesTextfield_andesTextfieldState);
            array.recycle();
            setState(AndesTextfieldState.fromString(stateName));
        } else {
            setLabel(null);
            setHelper(null);
            setState(AndesTextfieldState.IDLE);
        }
    }

    public String getText() {
        return editText.getText() == null ? "" : editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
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
        applyHelperLinks();
    }

    public String getPlaceholder() {
        return editText.getHint() == null ? null : editText.getHint().toString();
    }

    public void setPlaceholder(String placeholder) {
        editText.setHint(placeholder);
    }

    public AndesTextfieldState getState() {
        return state;
    }

    public void setState(AndesTextfieldState state) {
        this.state = state;
        boolean editable = state != AndesTextfieldState.DISABLED && state != AndesTextfieldState.READONLY;
        editText.setEnabled(state != AndesTextfieldState.DISABLED);
        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setCursorVisible(editable);
        int borderColor = ContextCompat.getColor(getContext(), state == AndesTextfieldState.ERROR
            ? R.color.andes_negative : R.color.andes_text_disabled);
        GradientDrawable box = new GradientDrawable();
        box.setCornerRadius(getResources().getDimension(R.dimen.andes_button_radius));
        box.setStroke(Math.round(getResources().getDisplayMetrics().density), new ColorStateList(
            new int[][]{{android.R.attr.state_focused}, {}}, new int[]{ContextCompat.getColor(getContext(), R.color.andes_focus), borderColor}));
        if (state == AndesTextfieldState.DISABLED || state == AndesTextfieldState.READONLY) {
            box.setColor(ContextCompat.getColor(getContext(), R.color.andes_disabled_fill));
        }
        editText.setBackground(box);
        helperView.setTextColor(ContextCompat.getColor(getContext(), state == AndesTextfieldState.ERROR
            ? R.color.andes_negative : R.color.andes_text_secondary));
        editText.setTextColor(ContextCompat.getColor(getContext(), state == AndesTextfieldState.DISABLED
            ? R.color.andes_text_disabled : R.color.andes_text_primary));
    }

    /**
     * The helper line as shown, coloured by the state.
     */
    public TextView getHelperView() {
        return helperView;
    }

    public EditText getEditText() {
        return editText;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public int getInputType() {
        return editText.getInputType();
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    /**
     * Shows a text action under the box (the design system's right-content action; written from
     * AddFeatureFlagActivity, which opens the flag search with it); a click calls the listener.
     */
    public void setAction(String text, View.OnClickListener listener) {
        TextView actionView = new TextView(getContext());
        actionView.setText(text);
        actionView.setOnClickListener(listener);
        addView(actionView, indexOfChild(editText) + 1);
    }

    public AndesTextfieldRightContent getRightContent() {
        return rightContent;
    }

    /**
     * CLEAR puts a clear action at the end of the box that empties the text.
     */
    public void setRightContent(AndesTextfieldRightContent rightContent) {
        this.rightContent = rightContent;
        if (rightContent == AndesTextfieldRightContent.CLEAR) {
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(editText.getCompoundDrawablesRelative()[0], null,
                ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel), null);
            editText.setOnTouchListener((v, event) -> {
                if (event.getAction() == android.view.MotionEvent.ACTION_UP
                    && event.getX() >= v.getWidth() - editText.getTotalPaddingEnd()) {
                    if (state == AndesTextfieldState.READONLY) {
                        return true;
                    }
                    editText.setText("");
                    if (onTextClearedListener != null) {
                        onTextClearedListener.onTextCleared();
                    }
                    return true;
                }
                return false;
            });
        } else {
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(editText.getCompoundDrawablesRelative()[0], null, null, null);
            editText.setOnTouchListener(null);
        }
    }

    public int getCounter() {
        return counter;
    }

    /**
     * Maximum number of characters; 0 means no limit.
     */
    public void setCounter(int counter) {
        this.counter = counter;
        applyFilters();
        updateCounter();
    }

    /**
     * A filter for what is typed, applied besides the counter's length limit.
     */
    public void setTextFilter(InputFilter textFilter) {
        this.textFilter = textFilter;
        applyFilters();
    }

    private void applyFilters() {
        java.util.List<InputFilter> filters = new java.util.ArrayList<>();
        if (counter > 0) {
            filters.add(new InputFilter.LengthFilter(counter));
        }
        if (textFilter != null) {
            filters.add(textFilter);
        }
        editText.setFilters(filters.toArray(new InputFilter[0]));
    }

    public InputFilter getTextFilter() {
        return textFilter;
    }

    /** Text shown after the box (the SUFFIX right content); empty hides it. */
    public void setSuffix(String suffix) {
        if (suffixView == null) {
            suffixView = new TextView(getContext());
            addView(suffixView, indexOfChild(editText) + 1);
        }
        suffixView.setText(suffix);
        suffixView.setVisibility(suffix == null || suffix.isEmpty() ? GONE : VISIBLE);
        this.rightContent = AndesTextfieldRightContent.SUFFIX;
    }

    private TextView suffixView;

    public void setMaxLines(int maxLines) {
        editText.setMaxLines(maxLines);
    }

    /** Puts the cursor at this position of the text. */
    public void setSelection(int position) {
        editText.setSelection(position);
    }

    public void setOnTextClearedListener(OnTextClearedListener onTextClearedListener) {
        this.onTextClearedListener = onTextClearedListener;
    }

    /**
     * Told when the input box gains or loses the focus.
     */
    public void setTextComponentFocusChangedListener(View.OnFocusChangeListener listener) {
        editText.setOnFocusChangeListener(listener);
    }

    public boolean getShowCounter() {
        return showCounter;
    }

    public void setShowCounter(boolean showCounter) {
        this.showCounter = showCounter;
        updateCounter();
    }

    private void updateCounter() {
        counterView.setVisibility(showCounter && counter > 0 ? VISIBLE : GONE);
        counterView.setText(getText().length() + " / " + counter);
    }

    private app.ui.links.LinkConfig helperLinks;

    /**
     * Makes parts of the helper text links (written from the login view's error with a link): each
     * valid range of the config is clickable and tells the config's listener its index. Applies to
     * the helper text set now and later.
     */
    public void setHelperLinks(app.ui.links.LinkConfig links) {
        helperLinks = links;
        applyHelperLinks();
    }

    private void applyHelperLinks() {
        if (helperLinks == null) {
            return;
        }
        android.text.SpannableString text = new android.text.SpannableString(helperView.getText());
        java.util.List<app.ui.links.LinkRange> ranges = helperLinks.getLinks();
        for (int i = 0; i < ranges.size(); i++) {
            final int index = i;
            app.ui.links.LinkRange range = ranges.get(i);
            if (range != null && range.isValidFor(text)) {
                text.setSpan(new android.text.style.ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        helperLinks.getListener().invoke(index);
                    }
                }, range.getStart(), range.getEnd(), android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        helperView.setText(text);
        helperView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());
    }

    /**
     * An icon at the end of the box, the drawable of the design system's icon name (written from
     * the login view's password visibility toggle); a touch on it calls the listener.
     */
    public void setRightIcon(String iconName, View.OnClickListener listener, String contentDescription) {
        int icon = getResources().getIdentifier(iconName, "drawable", getContext().getPackageName());
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(editText.getCompoundDrawablesRelative()[0], null,
            icon == 0 ? null : ContextCompat.getDrawable(getContext(), icon), null);
        editText.setTooltipText(contentDescription);
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_UP
                && event.getX() >= v.getWidth() - editText.getTotalPaddingEnd()) {
                listener.onClick(this);
                return true;
            }
            return false;
        });
    }

    // Prefix, left icon, right checkbox, tooltip, mask and dropdowns (the Flox text field bricks).
    private TextView prefixView;
    private String prefix = "";
    private com.quanerex.android.jaltebex.checkbox.AndesCheckbox rightCheckbox;
    private TextView leftDropdownView;
    private TextView rightDropdownView;

    public String getPrefix() {
        return prefix;
    }

    /** Text shown before the box; empty hides it. */
    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        if (prefixView == null) {
            prefixView = new TextView(getContext());
            addView(prefixView, indexOfChild(editText));
        }
        prefixView.setText(this.prefix);
        prefixView.setVisibility(this.prefix.isEmpty() ? GONE : VISIBLE);
    }

    /** The design system's icon of this name at the start of the box. */
    public void setLeftIcon(String iconName) {
        int icon = getResources().getIdentifier(iconName, "drawable", getContext().getPackageName());
        android.graphics.drawable.Drawable[] drawables = editText.getCompoundDrawablesRelative();
        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            icon == 0 ? null : ContextCompat.getDrawable(getContext(), icon), null, drawables[2], null);
    }

    /** A checkbox with its text after the box; a tap on it calls the listener. */
    public void setRightCheckbox(String text, View.OnClickListener listener,
                                 com.quanerex.android.jaltebex.checkbox.status.AndesCheckboxStatus status) {
        if (rightCheckbox == null) {
            rightCheckbox = new com.quanerex.android.jaltebex.checkbox.AndesCheckbox(getContext());
            addView(rightCheckbox, indexOfChild(editText) + 1);
        }
        rightCheckbox.setText(text);
        rightCheckbox.setStatus(status);
        rightCheckbox.setupCallback(listener);
    }

    /** An info icon at the end of the box; a tap shows the tooltip with this text. */
    public void setRightTooltip(String body,
                                com.quanerex.android.jaltebex.tooltip.style.AndesTooltipStyle style,
                                com.quanerex.android.jaltebex.tooltip.location.AndesTooltipLocation location,
                                String title, String contentDescription) {
        setRightIcon("andes_ui_feedback_info_16", v -> new tooltip.AndesTooltip(getContext(), style,
            title == null || title.isEmpty() ? null : title, body, true, location).show(editText), contentDescription);
    }

    /**
     * Shapes what is typed after the format: each '#' of the format takes one of the allowed
     * characters, the other characters of the format are written in between.
     */
    public void setTextMask(String format, String allowedDigits) {
        editText.setKeyListener(android.text.method.DigitsKeyListener.getInstance(allowedDigits + format.replace("#", "")));
        editText.addTextChangedListener(new TextWatcher() {
            private boolean formatting;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (formatting || format.isEmpty()) return;
                StringBuilder raw = new StringBuilder();
                for (int i = 0; i < s.length(); i++) {
                    if (allowedDigits.indexOf(s.charAt(i)) >= 0) raw.append(s.charAt(i));
                }
                StringBuilder out = new StringBuilder();
                int next = 0;
                for (int i = 0; i < format.length() && next < raw.length(); i++) {
                    out.append(format.charAt(i) == '#' ? raw.charAt(next++) : format.charAt(i));
                }
                if (!out.toString().equals(s.toString())) {
                    formatting = true;
                    s.replace(0, s.length(), out);
                    formatting = false;
                }
            }
        });
    }

    /** A dropdown before the box; choosing an item shows it and hands its index to the listener. */
    public void setLeftDropdown(java.util.List<thumbnail.ThumbnailState> items,
                                kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener) {
        if (leftDropdownView == null) {
            leftDropdownView = new TextView(getContext());
            addView(leftDropdownView, indexOfChild(editText));
        }
        bindDropdown(leftDropdownView, items, listener);
    }

    /** A dropdown after the box; choosing an item shows it and hands its index to the listener. */
    public void setRightDropdown(java.util.List<thumbnail.ThumbnailState> items,
                                 kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener) {
        if (rightDropdownView == null) {
            rightDropdownView = new TextView(getContext());
            addView(rightDropdownView, indexOfChild(editText) + 1);
        }
        bindDropdown(rightDropdownView, items, listener);
    }

    private void bindDropdown(TextView view, java.util.List<thumbnail.ThumbnailState> items,
                              kotlin.jvm.functions.Function1<? super Integer, kotlin.Unit> listener) {
        view.setText(items.isEmpty() ? "" : items.get(0).getLabel());
        view.setOnClickListener(v -> {
            android.widget.PopupMenu menu = new android.widget.PopupMenu(getContext(), view);
            for (int i = 0; i < items.size(); i++) {
                menu.getMenu().add(0, i, i, items.get(i).getLabel());
            }
            menu.setOnMenuItemClickListener(item -> {
                view.setText(items.get(item.getItemId()).getLabel());
                listener.invoke(item.getItemId());
                return true;
            });
            menu.show();
        });
    }
}
