/*
 * Holds five listener lists, one for each start-up and command event kind. Two holders can be
 * merged with + into a new holder whose every list is this holder's entries followed by the
 * other's.
 */
package app.component.listener

data class ComponentListener(
    var startUpExecuteListener: List<ComponentStartUpExecuteListener> = emptyList(),
    var startUpFailedListener: List<ComponentStartUpFailedListener> = emptyList(),
    var commandExecuteListener: List<ComponentCommandExecuteListener> = emptyList(),
    var commandFailedListener: List<ComponentCommandFailedListener> = emptyList(),
    var commandResultListener: List<ComponentCommandResultListener> = emptyList()
) {

    /**
     * Neither operand is changed by the merge. Order is kept, and so are duplicates: a listener
     * present in both holders appears twice in the result.
     */
    operator fun plus(listener: ComponentListener): ComponentListener = ComponentListener(
        startUpExecuteListener = startUpExecuteListener + listener.startUpExecuteListener,
        startUpFailedListener = startUpFailedListener + listener.startUpFailedListener,
        commandExecuteListener = commandExecuteListener + listener.commandExecuteListener,
        commandFailedListener = commandFailedListener + listener.commandFailedListener,
        commandResultListener = commandResultListener + listener.commandResultListener
    )
}
