/*
 * Supplies a ViewState and accepts a FloxConfigRow through attach.
 */
package app.source;

import app.featureflags.result.ViewState;
import connection.FloxConfigRow;

public interface DataSource2 {
    ViewState getSource();

    void attach(FloxConfigRow floxConfigRow);
}
