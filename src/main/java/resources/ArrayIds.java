package resources;

import com.quanerex.android.mplay_tv.R;

/**
 * Array resources of the remedy screens by the names their callers use.
 */
public final class ArrayIds {
    public static final int pickerOptions = R.array.remedy_picker_options;
}
