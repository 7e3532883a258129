/*
 * LinearLayout that holds a modal's action buttons. Each Button model is inflated into an
 * AndesButton, given its text and wired so that a click reports the model to a
 * ButtonClickListener. Views are appended in call order. Adding a secondary button also replaces
 * this layout's own layout params, so the layout's bottom margin depends on that button's type.
 */
package com.quanerex.android.draftandesui.core.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import app.attrs2.DimenIds;
import app.attrs2.LayoutIds;

import com.quanerex.android.jaltebex.button.AndesButton;
import com.quanerex.android.draftandesui.model.Button;
import com.quanerex.android.draftandesui.model.SecondaryButton;

/**
 * Represents the layout that encapsulates the Buttons of the View.
 *
 */
@SuppressWarnings(value = {"PMD.GodClass", "PMD.LongVariable"})
public class ButtonsLayout extends LinearLayout {
    public ButtonsLayout(Context context, AttributeSet attributeSet) {

        this(context, attributeSet, 0);
    }

    // A null listener makes the click a no-op; the listener receives the model, not the view.
    public static void notifyClick(ButtonClickListener onClickListener, Button button, View v) {
        if (onClickListener != null) {
            onClickListener.onClick(button);
        }
    }

    /**
     * Sets the margins of this layout, using the given bottom margin
     */
    private void setButtonsLayoutMargins(int dimenFourth) {
        // Replaces any layout params this view had, with dimenSixth on both sides and no top
        // margin.
        LayoutParams buttonsLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonsLayout.setMargins(
                getResources().getDimensionPixelSize(DimenIds.dimenSixth),
                0,
                getResources().getDimensionPixelSize(DimenIds.dimenSixth),
                dimenFourth
        );
        this.setLayoutParams(buttonsLayout);
    }

    public final void bindButton(AndesButton andesButtonView, Button customButton, ButtonClickListener onClickListener) {
        andesButtonView.setText(customButton.text);
        andesButtonView.setOnClickListener(v -> notifyClick(onClickListener, customButton, v));
    }

    public void addButton(Button customButton, ButtonClickListener listener) {
        if (customButton != null) {
            // Inflated without a parent, so addView gives it LinearLayout's default params. A null
            // model adds nothing.
            AndesButton andesButtonView = (AndesButton) View.inflate(getContext(), LayoutIds.layoutSeventh, null);
            bindButton(andesButtonView, customButton, listener);
            this.addView(andesButtonView);
        }
    }

    public void addSecondaryButton(SecondaryButton customSecondaryButton, ButtonClickListener listener) {
        if (customSecondaryButton != null) {
            // OPTION buttons use layoutSixth; every other type uses layoutEighth.
            int layoutId = (customSecondaryButton.type == SecondaryButton.Type.OPTION ? LayoutIds.layoutSixth : LayoutIds.layoutEighth);
            AndesButton andesButtonView = (AndesButton) View.inflate(getContext(), layoutId, null);
            bindButton(andesButtonView, customSecondaryButton, listener);
            LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(0, getResources().getDimensionPixelSize(DimenIds.dimenFifth), 0, 0);
            andesButtonView.setLayoutParams(buttonParams);
            // Despite its name, this holds dimenFirst for OPTION buttons and dimenFourth for all
            // others; it becomes this layout's bottom margin.
            int dimenFourth = (customSecondaryButton.type != SecondaryButton.Type.OPTION ?
                    getResources().getDimensionPixelSize(DimenIds.dimenFourth) :
                    getResources().getDimensionPixelSize(DimenIds.dimenFirst));
            this.addView(andesButtonView);
            // Runs after addView for every secondary button added, so the last one added sets the
            // margins.
            this.setButtonsLayoutMargins(dimenFourth);
        }
    }

    // Receives the Button model whose view was clicked.
    public interface ButtonClickListener {
        void onClick(Button button);
    }

    public ButtonsLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
