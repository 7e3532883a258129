package base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quanerex.android.remedy.core.dtos.ErrorResponse

/**
 * View model of the remedy screens: failed requests are posted to [errorLiveData].
 */
abstract class BaseViewModel : ViewModel() {
    val errorLiveData = MutableLiveData<ErrorResponse>()
}
