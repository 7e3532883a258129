package usecase

/**
 * A use case that takes one parameter and returns its result at once (a flow, for the watcher).
 */
interface BindRequestUseCase<P, R> {
    fun execute(param: P): R
}
