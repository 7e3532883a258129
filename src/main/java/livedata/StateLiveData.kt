package livedata

import androidx.lifecycle.MutableLiveData

/**
 * Live data holding a view model's state.
 */
class StateLiveData<T> : MutableLiveData<T>()
