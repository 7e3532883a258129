package function;

/**
 * Marker of the callback interfaces in app.callback (a function of some arity). They extend this
 * rather than kotlin.Function: kotlinc 2.1 crashes (NoSuchElementException in the data class
 * hashCode generator) on a data class holding a Java interface that extends kotlin.Function.
 */
public interface FunctionDelegate {
}
