/*
 * Renders a form as RecyclerView rows, one per InputModel. getItemViewType maps each model's
 * viewType string to a number, and onCreateViewHolder builds the matching view and holder for that
 * number. bindViewHolder maps the row again and hands the model, plus the listener for its kind,
 * to the holder. The six listeners are fixed at construction, while the list can be replaced
 * through updateInputs, which dispatches only the differences. Text rows also learn whether the
 * form has at most one text input and whether they are the last row.
 */
package app.remedy.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.remedy.dtos.InputModel;

import java.util.ArrayList;
import java.util.Locale;

import app.analytics2.StringUtils;
import app.debug.KeyboardUtils;
import app.resources5.StringIds;
import remedy.adapter.ActionLinkViewHolder;
import remedy.adapter.CustomInputViewHolder;
import remedy.adapter.DropdownViewHolder;
import remedy.adapter.EmptyViewHolder;
import remedy.adapter.InputViewHolder;
import remedy.adapter.SubtitleViewHolder;
import remedy.adapter.TextInputViewHolder;
import remedy.base.BaseViewHolder;
import remedy.view.ActionLinkInputView;
import remedy.view.CheckboxInputView;
import remedy.view.DropdownInputView;
import remedy.view.RadioButtonInputView;
import remedy.view.TextInputView;

public class InputsAdapter extends RecyclerView.Adapter {

    /**
     * Kept as passed, not copied; getInputs returns this same list, and updateInputs swaps in a
     * new one.
     */
    @NonNull
    public ArrayList<InputModel> inputs;

    public final TextInputView.TextInputListener textListener;
    public final DropdownInputView.DropdownListener dropdownListener;
    public final ActionLinkInputView.ActionLinkListener actionLinkListener;
    public final CheckboxInputView.CheckboxInputListener checkboxListener;
    public final RadioButtonInputView.RadioButtonInputListener radioListener;
    public final SubtitleViewHolder.CloseActionListener subtitleListener;

    /**
     * Passed to each subtitle bind and then incremented, so it counts subtitle bind calls rather
     * than rows. A rebind of the same subtitle row receives a higher number.
     */
    public int subtitleIndex = 0;

    /**
     * The row the form last moved the focus to.
     */
    public int focusedPosition;

    public InputsAdapter(@NonNull final ArrayList<InputModel> inputs,
                         @NonNull final TextInputView.TextInputListener textListener,
                         @NonNull final DropdownInputView.DropdownListener dropdownListener,
                         @NonNull final ActionLinkInputView.ActionLinkListener actionListener,
                         @NonNull final CheckboxInputView.CheckboxInputListener checkboxListener,
                         @NonNull final SubtitleViewHolder.CloseActionListener subtitleListener,
                         @NonNull final RadioButtonInputView.RadioButtonInputListener radioListener) {
        this.inputs = inputs;
        this.textListener = textListener;
        this.dropdownListener = dropdownListener;
        this.actionLinkListener = actionListener;
        this.checkboxListener = checkboxListener;
        this.subtitleListener = subtitleListener;
        this.radioListener = radioListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The numbers match those produced by getItemViewType: 1 text, 3 dropdown, 4 action link,
        // 5 checkbox, 6 subtitle, 7 radio button, 8 divider. No row is ever given type 2, so it
        // reaches the default branch.
        switch (viewType) {
            case 7: // radio button
                return new CustomInputViewHolder(new RadioButtonInputView(parent.getContext()));
            case 1: // text
                return new TextInputViewHolder(new TextInputView(parent.getContext()));
            case 3: // dropdown
                return new DropdownViewHolder(new DropdownInputView(parent.getContext()));
            case 4: // action link
                return new ActionLinkViewHolder(new ActionLinkInputView(parent.getContext()));
            case 5: // checkbox
                return new InputViewHolder(new CheckboxInputView(parent.getContext()));
            case 6: // subtitle
                // Subtitle and divider rows are inflated from layouts; every other kind builds its
                // view in code.
                final View subtitleView = LayoutInflater.from(parent.getContext()).inflate(StringIds.SUBTITLE_LAYOUT, parent, false);
                return new SubtitleViewHolder(subtitleView);
            case 8: // divider
                final View emptyView = LayoutInflater.from(parent.getContext()).inflate(StringIds.DIVIDER_LAYOUT, parent, false);
                return new EmptyViewHolder(emptyView);
            default:
                throw new AssertionError("The view type is incorrect!");
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }

    public void bindViewHolder(final BaseViewHolder holder, final int index) {
        // The type is recomputed from the model, so each cast below matches only if the holder was
        // created for that same type.
        switch(getItemViewType(index)) {
            case 7:
                ((CustomInputViewHolder)holder).bind(inputs.get(index), radioListener);
                break;
            case 1:
                ((TextInputViewHolder)holder).bind(inputs.get(index),
                        hasSingleRequiredInput(), index == inputs.size() - 1, textListener);
                break;
            case 3:
                ((DropdownViewHolder)holder).bind(inputs.get(index), dropdownListener);
                break;
            case 4:
                ((ActionLinkViewHolder)holder).bind(inputs.get(index), actionLinkListener);
                break;
            case 5:
                ((InputViewHolder)holder).bind(inputs.get(index), checkboxListener);
                break;
            case 6:
                ((SubtitleViewHolder)holder).bind(inputs.get(index), subtitleListener, subtitleIndex++);
                break;
            case 8:
                ((EmptyViewHolder) holder).bind(inputs.get(index));
                break;
            default:
                throw new AssertionError("The item type is incorrect!");
        }
    }

    @Override
    public int getItemViewType(int index) {
        // A null viewType, or a string not listed below, falls through to the text row. For
        // example, "Dropdown" lowercases to "dropdown" and gives 3, while "email" gives 1.
        if(inputs.get(index).getViewType() != null) {
            switch (inputs.get(index).getViewType().toLowerCase(Locale.getDefault())) {
                case "dropdown":
                    return 3;
                case "checkbox":
                    return 5;
                case "radio_button":
                    return 7;
                case "action_link":
                    return 4;
                case "subtitle":
                    return 6;
                case "divider":
                    return 8;
            }
        }
        return 1;
    }

    @Override
    public int getItemCount() {
        return inputs.size();
    }

    @NonNull
    public ArrayList<InputModel> getInputs() {
        return inputs;
    }

    /**
     * Counts models whose inputType is non-empty and accepted by KeyboardUtils.isTextInput,
     * returning false as soon as a second one is found. Zero or one such model gives true; the
     * check does not look at whether an input is required. Example: inputs typed text, none, text
     * return false on the third.
     */
    public final boolean hasSingleRequiredInput() {
        int count = 0;
        for(final InputModel model : inputs) {
            if(!StringUtils.isEmpty(model.getInputType()) && KeyboardUtils.isTextInput(model.getInputType())) {
                count++;
                if(count > 1) {
                    return false;
                }
            }
        }
        return true;
    }

    public void updateInputs(@NonNull final ArrayList<InputModel> inputs) {
        // The diff must be computed against the old list before the field is replaced. Once it is
        // replaced, rows rebound after dispatchUpdatesTo read from the new list.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new InputDiffCallback(this.inputs, inputs));
        this.inputs = inputs;
        diffResult.dispatchUpdatesTo(this);
    }

}
