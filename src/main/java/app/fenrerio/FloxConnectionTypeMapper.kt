/*
 * Maps a config row to a state by an exact, case-sensitive name match: only "Flox Http Connection"
 * yields Active, and every other name yields Idle.
 */
package app.fenrerio

import app.state3.ResultState
import connection.FloxConfigRow

abstract class FloxConnectionTypeMapper {
    
    companion object {
        fun getConnectionType(
            floxConfigRow: FloxConfigRow,
        ): ResultState {
            val connectionType = if (floxConfigRow.name == "Flox Http Connection") {
                ResultState.Active
            } else {
                ResultState.Idle
            }
            return connectionType
        }
        
    }
}
