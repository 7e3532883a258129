/*
 * Publishes the config read from DataSource2 as LiveData and forwards row saves to it. loadConfig
 * sets the value directly, so it has to run on the main thread. saveConfigRow does not refresh
 * configLiveData.
 */
package flox.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.featureflags.result.ViewState
import app.source.DataSource2
import connection.FloxConfigRow

class FloxConfigViewModel(
    private val floxConfigRepository: DataSource2
) : ViewModel() {

    private val _configLiveData = MutableLiveData<ViewState>()
    val configLiveData: LiveData<ViewState> = _configLiveData

    fun loadConfig() {
        _configLiveData.value = floxConfigRepository.getSource()
    }

    fun saveConfigRow(floxConfigRow: FloxConfigRow) {
        floxConfigRepository.attach(floxConfigRow)
    }

}
