/*
 * Holds one challenge and exposes four LiveData streams (text value, value list, Linkable and
 * header) that subclasses fill through the open post methods. Calling load posts the header and
 * then runs initChallengeRender, which does nothing unless overridden.
 */
package challenge.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.analytics2.Link2 as Linkable
import com.quanerex.android.remedy.dtos.Challenge
import com.quanerex.android.remedy.dtos.ChallengeHeader

abstract class ChallengeViewModel(val challengeReceived: Challenge) : ViewModel() {

    private val mutableValue = MutableLiveData<String>()

    val valueLiveData: LiveData<String> = mutableValue

    private val mutableValueList = MutableLiveData<List<*>>()

    val valueListLiveData: LiveData<List<*>> = mutableValueList

    private val mutableLinkable = MutableLiveData<Linkable>()

    val linkableLiveData: LiveData<Linkable> = mutableLinkable

    private val mutableHeader = MutableLiveData<ChallengeHeader>()

    val headerLiveData: LiveData<ChallengeHeader> = mutableHeader

    val challenge get() = challengeReceived

    /**
     * The header is posted first, so subclass rendering in initChallengeRender runs with
     * headerLiveData already set.
     */
    fun load() {
        postHeader()
        initChallengeRender()
    }

    open fun initChallengeRender() = Unit

    /**
     * Assigns the value directly, so it must be called on the main thread; the same holds for the
     * other post methods.
     */
    open fun postValue(value: String) {
        mutableValue.value = value
    }

    open fun postValueList(valueList: List<*>) {
        mutableValueList.value = valueList
    }

    open fun postLinkable(linkable: Linkable) {
        mutableLinkable.value = linkable
    }

    /**
     * A null header posts nothing and leaves headerLiveData unset, which is the case bindHeader's
     * fallback covers.
     */
    open fun postHeader() {
        val header = challengeReceived.header
        if (header != null) {
            mutableHeader.value = header
        }
    }
}
