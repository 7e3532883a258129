package events

import androidx.lifecycle.MutableLiveData

/**
 * Live data that an ADN view model posts its states and events to.
 */
class EventLiveData<T> : MutableLiveData<T>()
