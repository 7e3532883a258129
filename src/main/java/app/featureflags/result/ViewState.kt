/*
 * Loading, success with any nullable payload, or an error that holds an Action2 marker.
 */
package app.featureflags.result

sealed class ViewState {
    data class ViewStateSuccess(val data: Any?) : ViewState()
    data class ViewStateError(val exception: Action2) : ViewState()
    object ViewStateLoading : ViewState()

    /**
     * The when is exhaustive over the sealed members, so no else is needed.
     */
    override fun toString() = when (this) {
        is ViewStateSuccess -> "Success[data=$data]"
        is ViewStateError -> "Error[exception=$exception]"
        ViewStateLoading -> "Loading"
    }
}
