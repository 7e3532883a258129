package app.ui.money2;

import android.content.res.Resources;

public abstract class DpConverter {

  /**
   * Null in gives null out; the result is px divided by density.
   */
  public static final Float toDp(final Integer px) {
    return (px != null) ? (px / Resources.getSystem().getDisplayMetrics().density) : null;
  }
}
