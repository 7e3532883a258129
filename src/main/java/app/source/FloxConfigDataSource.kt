/*
 * Exposes the stored Flox configurations as a view state and saves new rows, announcing each save
 * through the event dispatcher.
 */
package app.source

import android.os.Bundle
import app.devmode.DevModeConfigStore
import app.events4.EventDispatcher
import app.featureflags.result.Action2
import app.featureflags.result.ViewState
import connection.FloxConfigRow

internal class FloxConfigDataSource(
    private val floxConfigCache: DevModeConfigStore
) : DataSource2 {
    /**
     * An empty map makes getSource return the NoConfigurations error early instead of a success
     * with an empty list.
     */
    override fun getSource(): ViewState =
        floxConfigCache.getOrCreateConfigurations().values.toList()
            .ifEmpty { return ViewState.ViewStateError(Action2.NoConfigurations) }
            .let { ViewState.ViewStateSuccess(it) }

    override fun attach(floxConfigRow: FloxConfigRow) {
        floxConfigCache.saveConfigurationRow(floxConfigRow)
        // Dispatched only after the row is saved, keyed by the row name with an empty Bundle as
        // payload.
        EventDispatcher.dispatch(floxConfigRow.name, Bundle())
    }
}
