/*
 * Supplies print margins, resolved from the given Resources.
 */
package app.print.state;

import android.content.res.Resources;
import android.print.PrintAttributes;

public interface PrintMarginsProvider {
    PrintAttributes.Margins resolveMargins(Resources resources);
}
