/*
 * Single action with no arguments and no result, run through execute.
 */
package app.lifecycle;

public interface Callback {

    void execute();
}
