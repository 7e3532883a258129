package com.quanerex.android.flox.engine.event_data_models;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.jaltebex.bottomsheet.title.AndesBottomSheetTitleAlignment;

/**
 * Where a bottom sheet event puts the sheet's title.
 */
public enum BottomSheetTextAlignment {
    @SerializedName("left")
    LEFT(AndesBottomSheetTitleAlignment.LEFT_ALIGN),
    @SerializedName("center")
    CENTER(AndesBottomSheetTitleAlignment.CENTERED);

    private final AndesBottomSheetTitleAlignment value;

    BottomSheetTextAlignment(AndesBottomSheetTitleAlignment value) {
        this.value = value;
    }

    /**
     * The design-system alignment of the same meaning.
     */
    public AndesBottomSheetTitleAlignment getValue() {
        return value;
    }
}
