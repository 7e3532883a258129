package app.ui.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/** A chip that the user checks and unchecks: a plain check box that the chip styles dress. */
public class CompoundChip extends AppCompatCheckBox {
    public CompoundChip(Context context) {
        super(context);
    }

    public CompoundChip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompoundChip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
