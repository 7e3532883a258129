package addresses.flox

import events.EventConsumer

interface FloxChainLink : EventConsumer {

    var next: FloxChainLink?

    fun setPrevious(previous: FloxChainLink?)

    /**
     * With a next link set, the previous link is cleared and next takes the given link; with none,
     * the given link becomes the next one.
     */
    fun with(link: FloxChainLink?) {
        next?.run {
            setPrevious(null)
            next = link
        } ?: run {
            next = link
        }
    }
}
