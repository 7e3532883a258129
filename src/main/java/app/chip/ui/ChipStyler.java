package app.chip.ui;

import android.view.Gravity;
import android.widget.LinearLayout;

import resource.ids2.ResourceIdGroup2;

import app.ui.actionbar.CompoundChip;

public abstract class ChipStyler {
    public static void applyStyle(CompoundChip compoundChip) {
        int horizontalPadding = compoundChip.getContext().getResources().getDimensionPixelSize(ResourceIdGroup2.chipHorizontalPadding);
        compoundChip.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        compoundChip.setLines(1);
        // Centring vertically keeps the single line of text centred in the fixed height.
        compoundChip.setGravity(Gravity.CENTER_VERTICAL);
        compoundChip.setButtonDrawable(null);
        int chipHeight = compoundChip.getContext().getResources().getDimensionPixelSize(ResourceIdGroup2.chipHeight);
        // The width follows the text while the height is fixed to chipHeight.
        compoundChip.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, chipHeight));
    }
}
