package app.chip.ui;

import android.widget.LinearLayout;

import resource.ids2.ResourceIdGroup2;

import app.ui.actionbar.CompoundChip;

public abstract class ChipStyler {
    public static void applyStyle(CompoundChip compoundChip) {
        int horizontalPadding = compoundChip.getContext().getResources().getDimensionPixelSize(ResourceIdGroup2.chipHorizontalPadding);
        compoundChip.setPadding(horizontalPadding, 0, horizontalPadding, 0);
        compoundChip.setLines(1);
        // 16 is Gravity.CENTER_VERTICAL, which keeps the single line of text centred in the fixed
        // height.
        compoundChip.setGravity(16);
        compoundChip.setButtonDrawable(null);
        int chipHeight = compoundChip.getContext().getResources().getDimensionPixelSize(ResourceIdGroup2.chipHeight);
        // -2 is WRAP_CONTENT, so the width follows the text while the height is fixed to
        // chipHeight.
        compoundChip.setLayoutParams(new LinearLayout.LayoutParams(-2, chipHeight));
    }
}
